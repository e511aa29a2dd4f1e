// Stand-in for the AMap search SDK (AMap servers, see README): input tips searched in StubPlaces.
// The answer comes on the main thread: 1000 with the places whose name, district or address contain the
// keyword (only the query city's when city-limited), or 1901 (invalid parameter) for a blank keyword.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        String key = mQuery.mKeyword == null ? "" : mQuery.mKeyword.trim();
        List<Tip> tips = new ArrayList<>();
        for (String[] row : StubPlaces.ROWS) {
            boolean inCity = !mQuery.mCityLimit || mQuery.mCity == null || mQuery.mCity.isEmpty()
                    || row[1].contains(mQuery.mCity) || row[2].equals(mQuery.mCity);
            if (inCity && (row[0].contains(key) || row[1].contains(key) || row[3].contains(key))) {
                tips.add(new Tip(row));
            }
        }
        int rCode = key.isEmpty() ? 1901 : 1000;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onGetInputtips(rCode == 1000 ? tips : new ArrayList<>(), rCode);
            }
        });
    }
}
