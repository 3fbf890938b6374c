/*
 * An ArrayAdapter that shows each Location's name in the platform simple_list_item_1 row, styled
 * as small black text. Recycled rows are reused and only relabelled.
 */
package it.evsaria.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.evsaria.android.models.v2.Location;

import java.util.List;

public class LocationSuggestionsAdapter extends ArrayAdapter<Location> {
    public LocationSuggestionsAdapter(Context context, List<Location> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(getItem(position).getName());
        // The colour and size are set on every bind, so a recycled row keeps the same look.
        // setTextSize(12) is interpreted in sp.
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(12);
        return convertView;
    }
}
