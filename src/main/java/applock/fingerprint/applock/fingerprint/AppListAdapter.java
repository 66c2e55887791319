/*
 * Binds a list of ListItem entries into RecyclerView rows showing an icon, a label and two text
 * lines, and turns a row tap into a four-choice dialog. The item's getDescription() value serves
 * as the package name for every dialog action: launching the app, opening the system uninstall
 * screen, opening its settings details page, or viewing it on the Play Store web URL. Each action
 * starts an Activity through the adapter's context, and except for the settings page a failure is
 * caught and shown as a short toast.
 */
package applock.fingerprint.applock.fingerprint;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import applock.fingerprint.R;
import applock.fingerprint.com.helper.FileUtils;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    /**
     * The caller's list itself, not a copy; outside edits are redrawn only after a notify call on
     * this adapter.
     */
    ArrayList<ListItem> apps;
    /**
     * Used for inflating rows, building the dialog, showing toasts and starting every Activity.
     */
    Context context;
    /**
     * Caches the row's child views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainView;
        public ImageView icon;

        public TextView name;
        public TextView lastDate;
        public TextView versionCode;

        public AppViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
            icon = itemView.findViewById(R.id.imageview);
            name = itemView.findViewById(R.id.Apk_Name);
            lastDate = itemView.findViewById(R.id.tvLastDate);
            versionCode = itemView.findViewById(R.id.version_code);
        }

    }

    public AppListAdapter(Context context, ArrayList<ListItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.app_view_layout, parent, false);

        Log.e("rrrrrr","view2------- "+view);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // getLabel fills the name view, getPath (through String.valueOf) the version_code view,
        // and getTitle the lastDate view.
        Drawable icon = apps.get(position).getIcon();
        holder.name.setText(apps.get(position).getLabel());
        holder.versionCode.setText(String.valueOf(apps.get(position).getPath()));
        holder.lastDate.setText(apps.get(position).getTitle());
        holder.icon.setImageDrawable(icon);
        // A new listener replaces the previous one on every bind, and it reads the item at the
        // position passed to this bind call.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order of these labels fixes the indexes 0 to 3 that the switch below
                // handles.
                final CharSequence[] items = {"Launch", "Uninstall", "Information", "Go to Play Store"};

                AlertDialog.Builder builder;
                // From API 21 the dialog uses the platform Material light alert theme; older
                // devices get the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(context);
                }
                builder.setCancelable(true);
                builder.setTitle(apps.get(position).getLabel());

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                try {

                                    // Launching is attempted only when
                                    // FileUtils.isPackageInstalled reports the package present;
                                    // otherwise the user gets a not-installed toast.
                                    if (FileUtils.isPackageInstalled(context, apps.get(position).getDescription())) {
                                        // getLaunchIntentForPackage returns null for a package
                                        // with no launcher activity. startActivity then throws,
                                        // and the catch below ends the action with a short toast.
                                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(apps.get(position).getDescription());
                                        context.startActivity(launchIntent);

                                    } else {
                                        Toast.makeText(context, "App not installed on the device", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception ex) {
                                    Toast.makeText(context, "Unable to launch this app", Toast.LENGTH_SHORT).show();
                                }

                                break;
                            case 1:
                                try {
                                    // ACTION_DELETE with a package: URI opens the system uninstall
                                    // confirmation for that package.
                                    Intent intent = new Intent(Intent.ACTION_DELETE);
                                    intent.setData(Uri.parse("package:" + apps.get(position).getDescription()));
                                    // NEW_TASK allows startActivity from a context that is not an
                                    // Activity, such as the application context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } catch (Exception ex) {
                                    Toast.makeText(context, "Unable to Uninstall this app", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case 2:

                                try {
                                    // If the details-settings screen cannot be resolved, the catch
                                    // opens the general installed-apps settings list instead.
                                    Intent i1 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i1.setData(Uri.parse("package:" + apps.get(position).getDescription()));
                                    context.startActivity(i1);
                                } catch (ActivityNotFoundException anfe) {
                                    Intent i1 = new Intent(
                                            android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    context.startActivity(i1);
                                }
                                break;

                            case 3:
                                try {
                                    // Opens the Play Store web details URL for the package through
                                    // any ACTION_VIEW handler; with none available the exception
                                    // is caught and a toast shown.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("https://play.google.com/store/apps/details?id="
                                                    + apps.get(position).getDescription())));

                                } catch (Exception ex) {
                                    Toast.makeText(context, "Something wrong", Toast.LENGTH_SHORT).show();
                                }

                                break;

                        }
                    }
                });
                builder.create().show();
            }
        });


    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
