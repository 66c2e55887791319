/*
 * Puts a short bar at the bottom of the screen as a system overlay window. onCreate builds and
 * adds the bar. Each start command sets its icon from the showIcon extra. A background thread
 * stops the service after about 3.5 seconds, and onDestroy removes the view. Exceptions are caught
 * and ignored at each step.
 */
package applock.fingerprint.myapplock.lockapps;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import applock.fingerprint.R;

public class Temporary_view_Service extends Service
{
    /**
     * Static, so other classes can read the bar size after showNavBar sets it from the bar_size
     * dimension.
     */
    public static int barHeight;
	DisplayMetrics metrics;
    public WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    public View navBarView;
    ImageView iconView;
    int screenWidth;
    int screenHeight;

    @Override
    public void onCreate()
    {
        super.onCreate();
		try{
        this.initWindowManager();
		}
		catch(Exception e){
			}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
		try{
		final Drawable drawable;
		// Missing extra means false, so the scroll image is the default.
		if (intent.getBooleanExtra("showIcon", false)) {
			drawable = ContextCompat.getDrawable(this, R.drawable.ic_launcher_one);
		} else {
			drawable = ContextCompat.getDrawable(this, R.drawable.scroll_find);
		}
		// Posting runs the change on the view's UI thread. If showNavBar failed, iconView is null
		// and the error is swallowed.
		this.iconView.post(new Runnable(){
				@Override
				public void run() {
					iconView.setImageDrawable(drawable);
				}
			});
		}
		catch(Exception e){
			}
        // START_STICKY lets the system restart the service with a null intent. Reading the extra
        // then throws and is caught.
        return START_STICKY;
    }

    public void initWindowManager()
    {
		try{
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        showNavBar();
		} 
		catch(Exception e){
			}
    }

    private void showNavBar()
    {
		try{
		metrics = new DisplayMetrics();  
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        barHeight = getResources().getDimensionPixelSize(R.dimen.bar_size);
        layoutParams = new WindowManager.LayoutParams();
        navBarView = LayoutInflater.from(this).inflate(R.layout.temporary_nav_bar, null);
        iconView = (ImageView) navBarView.findViewById(R.id.imageView1);
        final TextView actionText = (TextView) navBarView.findViewById(R.id.textView1);
        actionText.setText(AppLockUtils.fromHtml(getResources().getString(R.string.tempvalue)));
        // Full width, content height, pinned to the bottom, in a transparent overlay window that
        // may extend past screen limits.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.BOTTOM;
		try{
        // If the add fails, the view is never shown, but the stop timer below still runs.
        if (windowManager != null)
        windowManager.addView(navBarView, layoutParams);
		} catch(Exception e){ }
        new Thread()
        {
            public void run()
            {
				try{
                try
                {
                    // 3500 ms is how long the bar stays up.
                    sleep(3500L);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
				} finally {
                	// In finally, so the stop is posted even if the sleep is interrupted. The post
                	// goes through the view to reach the UI thread.
                	navBarView.post(new Runnable()
					{
						public void run()
						{
							stopService(new Intent(getApplicationContext(), Temporary_view_Service.class));
						}
					});
				}
            }
        }.start();
		}
		catch(Exception e){
			}
    }

    private void removeNavBar()
    {
		try{
        // Fails, and is ignored, when the view was never added.
        windowManager.removeView(navBarView);
		} catch (Exception e){
		}
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        removeNavBar();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // The service is started only, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
