package com.nordeNix.Utils.DGarage;

/**
 * Receives the outcome of the account actions DGarageHandler sends to the digital-garage server.
 */
public interface IDGarageResultHandler {

    void startServerCommunication();

    void registerSuccess();

    void registerFailAccountExists();

    void generalFail();

    void loginSuccess();

    void loginFailNotAuthorized();

    void loginFailAccountLocked();

    void deactivateSuccess();

    void connectionError();
}
