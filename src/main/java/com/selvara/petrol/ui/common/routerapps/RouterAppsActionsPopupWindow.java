/*
 * Shows a popup list of labelled navigation intents anchored to a view and reports the chosen one
 * to a listener. The constructor stores the label-to-intent map and then builds the content in
 * onCreate, which turns the map's keys into list rows. A tap looks the label back up in the map,
 * passes its intent to the listener and then asks the listener to dismiss this window. Rows appear
 * in the map's key iteration order.
 */
package com.selvara.petrol.ui.common.routerapps;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvara.petrol.ui.R;

import java.util.Map;

public class RouterAppsActionsPopupWindow extends BetterPopupWindow {

    /**
     * Callback pair fired in this order on a valid tap: first the intent to launch, then a request
     * to close the given window.
     */
    public interface RouterAppsActionPopupWindowListener {

        void onPopupWindowItemClickListener (Intent intent);

        void shouldDismissPopupWindow(RouterAppsActionsPopupWindow window);
    }

    /**
     * While null, taps on rows are ignored and the popup stays open.
     */
    private RouterAppsActionPopupWindowListener listener = null;
    private Map<String, Intent> actions;

    public RouterAppsActionPopupWindowListener getListener() {
        return listener;
    }

    public void setListener(RouterAppsActionPopupWindowListener listener) {
        this.listener = listener;
    }

    public RouterAppsActionsPopupWindow(View anchor, final Map<String, Intent> inActions) {
        super(anchor);
        // Must be assigned before onCreate runs, because onCreate reads the map to build the rows.
        this.actions = inActions;
        onCreate();
    }

    @Override
    protected final void onCreate() {
        LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.route_popup_list_layout, null);

        Object[] keys = actions.keySet().toArray();

        final ListView listView = (ListView) root.findViewById(R.id.station_route_actions_list_view);

        // The adapter is backed by the key array, so getItem returns a label that is also a key
        // into actions.
        final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(anchor.getContext(), R.layout.popup_station_route, R.id.station_route_action_text_view, keys) {

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                View item = inflater.inflate(R.layout.popup_station_route, null);
                TextView actionTextView = (TextView) item.findViewById(R.id.station_route_action_text_view);
                actionTextView.setText((String)getItem(position));
                return item;
            }
        };

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listView.clearChoices();
                if (listener == null) {
                    return ;
                }
                String action = (String) adapter.getItem(position);
                Intent actionIntent = actions.get(action);
                // A label mapped to no intent, or to an intent without an action, does nothing and
                // leaves the popup open.
                if (actionIntent == null || actionIntent.getAction() == null) {
                    return;
                }
                listener.onPopupWindowItemClickListener(actionIntent);
                listener.shouldDismissPopupWindow(RouterAppsActionsPopupWindow.this);
            }
        });

        // Swallow move events so the list does not scroll
        listView.setOnTouchListener(new View.OnTouchListener() {
            // Only ACTION_MOVE is consumed; down and up events return false, so the list still
            // receives them and item clicks keep firing.
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        setContentView(root);
    }
}
