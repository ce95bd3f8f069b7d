package com.nordeNix.Screens.Parameter;

import android.app.Activity;
import android.content.ClipData;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nordeNix.BMWDiag3.R;

import java.util.Timer;

/**
 * List adapter whose rows start a drag on long press. The drag carries the row's list position as
 * plain text.
 */
public class DraggableLinesListView_ArrayAdapter extends ArrayAdapter<Object> {
    private static final boolean DEBUG = false;
    private final Activity context;
    private final String[] list;
    private final int layoutID;
    private Timer timer;

    public DraggableLinesListView_ArrayAdapter(Activity context, int layoutID, String[] list) {
        super(context, layoutID, list);
        this.context = context;
        this.layoutID = layoutID;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflator = context.getLayoutInflater();
            rowView = inflator.inflate(layoutID, null);
            // The listener is attached only when the row is first inflated. Recycled rows keep it,
            // so it is never added twice.
            rowView.setOnLongClickListener(new MyOnLongClickListener());
        }
        TextView text = (TextView) rowView.findViewById(R.id.label);
        text.setText(list[position]);
        // The tag is rewritten on every bind, so a recycled row drags its current position, not
        // the one it was first created for.
        rowView.setTag(Integer.valueOf(position));
        return rowView;
    }

    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            view.requestFocusFromTouch();
            return motionEvent.getAction() == MotionEvent.ACTION_DOWN;
        }
    }

    private final class MyOnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            view.requestFocusFromTouch();
            // CREATE A NEW CLIP-DATA OBJECT, WHICH CONTAINS INFO DESCRIBING THE CONTENT BEING DRAGGED
            // HERE WE TOOK ONLY THE PARAMETER POSITION;
            ClipData data = ClipData.newPlainText("Styled Text", Integer.toString(((Integer) view.getTag()).intValue()));
            // CREATES A NEW DRAGSHADOWBUILDER. ITS DEFAULT CONSTRUCTOR CREATES A DRAG shadow THAT MATCHES THE DRAG TARGET, SO WE DON'T NEED TO
            // ADDITIONALLY PROVIDE ONE HERE
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // EXECUTE STARTDRAG ON THE VIEW
            // ATTENTION: Das Deprecated wird hier ignoriert!
            view.startDrag(data, shadowBuilder, view, 0);
            // Returning true consumes the long click.
            return true;
        }
    }
}
