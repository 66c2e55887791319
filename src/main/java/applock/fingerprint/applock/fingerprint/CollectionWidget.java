/*
 * Home-screen widget with one image that opens LockActivity when tapped. onUpdate rebuilds the
 * same click binding for every widget ID it is given.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import applock.fingerprint.R;

public class CollectionWidget extends AppWidgetProvider {


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds)
            updateWidget(context, appWidgetManager, appWidgetId);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Inflates collection_widget and attaches a PendingIntent that starts LockActivity in a new
     * task, clearing any activities above an existing instance of it.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int id) {

        RemoteViews views =
                new RemoteViews(context.getPackageName(), R.layout.collection_widget);
        Intent intent = new Intent(context, LockActivity.class);
        // Setting the intent's own URI form as its data fills the data field, which Intent
        // equality, and so PendingIntent matching, takes into account.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent but replaces its extras with those
        // of this intent.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.widget_img_launcher, pendingIntent);

        appWidgetManager.updateAppWidget(id, views);

    }

    @Override
    public void onDisabled(Context context) {


    }


    @Override
    public void onEnabled(Context context) {

    }



}
