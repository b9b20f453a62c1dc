/*
 * Turns a list of place suggestions into a MatrixCursor so CursorAdapter can show it. The list is
 * kept alongside the cursor, so a row's position maps straight back to its SuggestionData for
 * getTitle and getLatLng.
 */
package app.location.marker;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The search box's suggestion list: one row (title, address) per place found.
 */
public class LocationSuggestionAdapter extends CursorAdapter {
    /**
     * CursorAdapter needs an "_id" column, which the row index fills; bindView reads title and
     * address back by index 1 and 2.
     */
    private static final String[] COLUMNS = {"_id", "title", "address"};
    private List<SuggestionResultObject.SuggestionData> suggestions = new ArrayList<>();

    public LocationSuggestionAdapter(Context context) {
        // Starts with no cursor and no flags, so the list is empty until showSuggestions runs.
        super(context, null, 0);
    }

    public void showSuggestions(List<SuggestionResultObject.SuggestionData> data) {
        // A null list clears the rows. The list given is held as it is, and positions stay valid
        // only until the next call.
        suggestions = data == null ? new ArrayList<>() : data;
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (int i = 0; i < suggestions.size(); i++) {
            cursor.addRow(new Object[]{i, suggestions.get(i).title, suggestions.get(i).address});
        }
        // changeCursor closes the previous cursor and redraws the list with the new rows.
        changeCursor(cursor);
    }

    public String getTitle(int position) {
        return suggestions.get(position).title;
    }

    public LatLng getLatLng(int position) {
        return suggestions.get(position).latLng;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(1));
        ((TextView) view.findViewById(android.R.id.text2)).setText(cursor.getString(2));
    }
}
