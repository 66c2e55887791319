/*
 * Supplies a RemoteViewsService collection with exactly one item. Each request for a row inflates
 * a fresh RemoteViews of the collection_widget layout from the app's own package. The lifecycle
 * callbacks are empty because there is no data to load or refresh. The item id equals its
 * position, which stays stable since the count never changes.
 */
package applock.fingerprint.applock.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import applock.fingerprint.R;

/**
 * The widget's collection: one item, the launcher image that CollectionWidget shows.
 */
public class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;

    public WidgetViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        return new RemoteViews(context.getPackageName(), R.layout.collection_widget);
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
