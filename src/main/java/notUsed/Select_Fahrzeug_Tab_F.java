/*
 * Fragment that only logs its onCreate and onPause calls through the shared MainDataManager
 * logger, then hands each call to the base class.
 */
package notUsed;

import android.app.Fragment;
import android.os.Bundle;

import com.nordeNix.MainDataManager.MainDataManager;

public class Select_Fahrzeug_Tab_F extends Fragment {

    private static final boolean DEBUG = true;

    /**
     * Android recreates fragments through this public no-argument constructor.
     */
    public Select_Fahrzeug_Tab_F() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On Android, stack frame 2 is the running method, so this logs " ->onCreate".
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        MainDataManager.mainDataManager.myLogI(getClass().getSimpleName(), " ->"+Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onPause();
    }


}
