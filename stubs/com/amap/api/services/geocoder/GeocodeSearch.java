// Stand-in for the AMap search SDK (AMap servers, see README): geocoding in StubPlaces. The answer
// comes on the main thread (so a listener set right after the request still gets it): rCode 1000 with the
// places whose name contains the query name or the reverse, within the city (district name or adcode),
// leaving out the rows marked x.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener mListener;

    /** Declared as the SDK declares it (privacy/key checks); the stand-in has nothing to refuse. */
    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.mLocationName == null ? "" : query.mLocationName.trim();
        List<GeocodeAddress> found = new ArrayList<>();
        for (String[] row : StubPlaces.ROWS) {
            boolean inCity = query.mCity == null || query.mCity.isEmpty()
                    || row[1].contains(query.mCity) || row[2].equals(query.mCity);
            if (inCity && !name.isEmpty() && !"x".equals(row[6]) && (row[0].contains(name) || name.contains(row[0]))) {
                found.add(new GeocodeAddress(new LatLonPoint(Double.parseDouble(row[4]), Double.parseDouble(row[5]))));
            }
        }
        GeocodeResult result = new GeocodeResult(found);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onGeocodeSearched(result, 1000);
            }
        });
    }
}
