/*
 * Sets Montserrat-Regular.otf as the DEFAULT, MONOSPACE and SERIF fonts through
 * ROX_SMOKE_EDITOR_FontsOverride in onCreate, which Android runs before any activity of the app
 * starts.
 */
package telratra.crete.smokenameartandsmokephotoeditor;

import android.app.Application;

public final class ROX_SMOKE_EDITOR_Application extends Application {
    public ROX_SMOKE_EDITOR_Application() {
    }

    public void onCreate() {
        super.onCreate();
        ROX_SMOKE_EDITOR_FontsOverride.setDefaultFont(this, "DEFAULT", "Montserrat-Regular.otf");
        ROX_SMOKE_EDITOR_FontsOverride.setDefaultFont(this, "MONOSPACE", "Montserrat-Regular.otf");
        ROX_SMOKE_EDITOR_FontsOverride.setDefaultFont(this, "SERIF", "Montserrat-Regular.otf");
    }
}
