/*
 * Gives collection widgets their data by handing each binding intent to a new WidgetViewsFactory.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetViewsFactory(this, intent);
    }
}
