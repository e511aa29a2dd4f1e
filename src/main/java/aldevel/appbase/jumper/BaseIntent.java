/*
 * Collects extras for a fixed target activity class and starts it; JumperProxy fills it from
 * annotated interface arguments.
 */
package aldevel.appbase.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseIntent {

    private final Class<?> mClz;
    private final Intent mIntent = new Intent();

    BaseIntent(Class<?> clz) {
        mClz = clz;
    }

    /**
     * extra保持原类型，目标页可用getIntExtra/getLongExtra等读取
     */
    void putExtra(String key, Object value) {
        // Boxed Integer, Long and Boolean unbox to typed extras; Parcelable is tested before
        // String and Serializable, so a value implementing both goes in as Parcelable.
        if (value instanceof Integer) {
            mIntent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            mIntent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            mIntent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Parcelable) {
            mIntent.putExtra(key, (Parcelable) value);
        } else if (value == null || value instanceof String) {
            // A null value is stored as a null String extra.
            mIntent.putExtra(key, (String) value);
        } else {
            // Any other value must implement Serializable, or this cast throws ClassCastException.
            mIntent.putExtra(key, (Serializable) value);
        }
    }

    public void startActivity(Context context) {
        // Copies the extras, so this BaseIntent can start the activity again unchanged.
        Intent intent = new Intent(mIntent).setClass(context, mClz);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
