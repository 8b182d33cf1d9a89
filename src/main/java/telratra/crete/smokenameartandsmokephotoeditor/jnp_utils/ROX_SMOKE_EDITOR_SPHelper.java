/*
 * Stores and reads typed values in one private preferences file, plus JPEG bitmaps stored as
 * Base64 strings. Each public method forwards to the inner class, which opens the file through the
 * context on every call and commits each write at once. Typed readers that take no default fall
 * back to fixed defaults held as fields.
 */
package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ROX_SMOKE_EDITOR_SPHelper {

    /**
     * Delegate that holds the context and the preferences file name; it is created once in the
     * constructor.
     */
    private SharedPreferences sp;

    public final String WORDS_LIST = "WORDS_LIST";

    private final long DEFAULT_LONG = 0;
    private final int DEFAULT_INTEGER = 0;
    /**
     * Missing floats read as 1.0 through readFloat, unlike the zero defaults for ints and longs.
     */
    private final float DEFAULT_FLOAT = 1.0f;
    private final boolean DEFAULT_BOOLEAN = false;
    /**
     * readString returns null when the key is absent.
     */
    private final String DEFAULT_STRING = null;

    public ROX_SMOKE_EDITOR_SPHelper(Context mContext) {
        sp = new SharedPreferences(mContext);
    }

    public void save(String key, boolean value) {
        sp.save(key, value);
    }

    public boolean readBoolean(String key) {
        return sp.read(key, DEFAULT_BOOLEAN);
    }

    public boolean read(String key, boolean defValue) {
        return sp.read(key, defValue);
    }

    public void save(String key, String value) {
        sp.save(key, value);
    }

    public String readString(String key) {
        return sp.read(key, DEFAULT_STRING);
    }

    public String read(String key, String defValue) {
        return sp.read(key, defValue);
    }

    public void save(String key, int value) {
        sp.save(key, value);
    }

    public int readInt(String key) {
        return sp.read(key, DEFAULT_INTEGER);
    }

    public int read(String key, int defValue) {
        return sp.read(key, defValue);
    }

    public void save(String key, long value) {
        sp.save(key, value);
    }

    public long readLong(String key) {
        return sp.read(key, DEFAULT_LONG);
    }

    public long read(String key, long defValue) {
        return sp.read(key, defValue);
    }

    public void save(String key, float value) {
        sp.save(key, value);
    }

    public float readFloat(String key) {
        return sp.read(key, DEFAULT_FLOAT);
    }

    public float read(String key, float defValue) {
        return sp.read(key, defValue);
    }

    /**
     * Compresses the bitmap to JPEG at quality 100, so transparency is not kept, then stores the
     * bytes as a Base64 string under the key; read(String) reverses this.
     */
    public void save(String key, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); //compress to which format you want.
        byte[] byte_arr = baos.toByteArray();
        // Flag 0 is Base64.DEFAULT, and read decodes with the same flag, so the two must change
        // together.
        String encodedImage = Base64.encodeToString(byte_arr, 0);
        sp.save(key, encodedImage);
    }

    /**
     * Returns null when nothing is stored, because an absent key reads as an empty string and
     * decoding is skipped; BitmapFactory also returns null for bytes it cannot decode.
     */
    public Bitmap read(String key) {
        Bitmap image = null;
        String previouslyEncodedImage = sp.read(key, "");
        if (!previouslyEncodedImage.equalsIgnoreCase("")) {
            byte[] b = Base64.decode(previouslyEncodedImage, 0);
            image = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        return image;
    }

    /**
     * Thin wrapper over the platform preferences; its name shadows the platform SharedPreferences
     * type, which is why the platform editor is referenced by its full name.
     */
    private class SharedPreferences {
        /**
         * Every value this helper stores goes into this single file, opened in private mode.
         */
        private String MyPREFERENCES = "JNP_pref";

        private Context mContext;

        private SharedPreferences(Context mContext) {
            this.mContext = mContext;
        }

        private void save(String key, int value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            // commit writes synchronously on the calling thread, and its success result is
            // ignored; each save opens its own editor, so saving several keys means several
            // separate writes.
            editor.commit();
        }

        private void save(String key, long value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.commit();
        }

        private void save(String key, float value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putFloat(key, value);
            editor.commit();
        }

        private void save(String key, String value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.commit();
        }

        private void save(String key, boolean value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

        private String read(String key, String defValue) {
            // Returns defValue when the key is absent; a key stored with another type makes the
            // platform getter throw a ClassCastException.
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString(key, defValue);
        }

        private int read(String key, int defValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getInt(key, defValue);
        }

        private long read(String key, long defValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getLong(key, defValue);
        }

        private float read(String key, float defValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getFloat(key, defValue);
        }

        private boolean read(String key, boolean defValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getBoolean(key, defValue);
        }
    }
}
