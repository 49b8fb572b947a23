/*
 * Builds a directions request from the given address, runs it on the AsyncTask's background
 * thread, and parses the first route's first leg. The distance text and end address are stored in
 * fields during doInBackground and read in onPostExecute; AsyncTask makes those background writes
 * visible on the main thread. Any failure returns null, and onPostExecute then does nothing, so no
 * callback runs and no distance is set. mContext must implement TaskLoadedCallback.
 */
package th.co.valrobex.smkall.claim.helper;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import th.co.valrobex.smkall.claim.activities.MapTrackingDriverClaimActivity;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Downloads a Google Directions route (execute(url, directionMode)) and hands its polyline to the
 * TaskLoadedCallback context, its distance and end address to MapTrackingDriverClaimActivity.
 * The request goes to the host of ApiService.getInstance(): only the path and query of the given
 * url are kept.
 */
public class FetchURL extends AsyncTask<String, Void, PolylineOptions> {

    /**
     * Must implement TaskLoadedCallback, or the cast in onPostExecute throws.
     */
    private Context mContext;
    private String distance, place;

    public FetchURL(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected PolylineOptions doInBackground(String... strings) {
        try {
            HttpUrl given = HttpUrl.get(strings[0]);
            HttpUrl url = ApiService.getInstance().baseUrl().resolve(given.encodedPath() + "?" + given.encodedQuery());
            Request request = new Request.Builder().url(url).build();
            JSONObject route;
            try (Response response = ApiService.getInstance().callFactory().newCall(request).execute()) {
                // Only the first route is used; an empty "routes" array throws, and the method
                // returns null.
                route = new JSONObject(response.body().string()).getJSONArray("routes").getJSONObject(0);
            }
            JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
            // Only the first leg is read, so a route with waypoints reports only its first leg's
            // distance.
            distance = leg.getJSONObject("distance").getString("text");
            place = leg.optString("end_address");
            return new PolylineOptions()
                    .addAll(decodePoly(route.getJSONObject("overview_polyline").getString("points")))
                    .width(10)
                    .color(strings[1].equalsIgnoreCase("walking") ? Color.GREEN : Color.BLUE);
        } catch (Exception e) {
            // Malformed JSON, missing keys, network errors and truncated polylines all end here.
            Log.e("FetchURL", String.valueOf(e.getMessage()));
            return null;
        }
    }

    @Override
    protected void onPostExecute(PolylineOptions lineOptions) {
        if (lineOptions != null) {
            // The static call runs before the callback, so the distance and place are in place
            // when onTaskDone draws the line.
            MapTrackingDriverClaimActivity.setDistanceMap(distance, place);
            ((TaskLoadedCallback) mContext).onTaskDone(lineOptions);
        }
    }

    /**
     * Decodes Google's encoded polyline format into its points.
     */
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        // Each point is a latitude delta followed by a longitude delta, each a chain of 5-bit
        // groups; a character's value minus 63 with bit 0x20 set means another group follows. A
        // truncated string makes charAt throw, which the catch in doInBackground turns into null.
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The lowest bit carries the sign. For example, 'A' gives 2, which is even, so the
                // delta is 1; '@' gives 1, which is odd, so the delta is ~0 = -1.
                delta[k] = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            }
            lat += delta[0];
            lng += delta[1];
            // Deltas accumulate from the previous point and are scaled by 1e-5, so "AA" decodes to
            // one point at (0.00001, 0.00001).
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
