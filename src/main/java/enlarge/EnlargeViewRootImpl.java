/*
 * Runs an EnlargeEngine on a MapRender's render thread and connects it to view lifecycle
 * callbacks. The constructor chooses a new or legacy heartbeat, whose render requests go to the
 * renderer while running is true, and queues engine creation. Data, size, style and visibility
 * changes are also queued as render events rather than run on the calling thread. The class also
 * serves as the engine's ImageProvider, loading bitmaps or drawing a bubble layout into one.
 * onDestroy clears running, so later posts are refused, and passes teardown to a DestroyThread.
 */
package enlarge;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.mapsdkv2.MapRender;
import com.didi.hawaii.mapsdkv2.R;
import com.didi.hawaii.mapsdkv2.ViewRoot;
import com.didi.hawaii.mapsdkv2.core.HeartBeatListener;
import com.didi.hawaii.mapsdkv2.core.LegacyRenderHeartBeat;
import com.didi.hawaii.mapsdkv2.core.LoadedImage;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.MapContextOptions;
import com.didi.hawaii.mapsdkv2.core.NewRenderHeartBeat;
import com.didi.hawaii.mapsdkv2.core.RenderHeartBeat;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DeviceUtils;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.EnlargeOption;

import imaging.ImageScale;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class EnlargeViewRootImpl implements ViewRoot.LifecycleCallback, EnlargeEngine.ImageProvider {
    public static final String TAG = "EnlargeViewRootImpl";
    public final EnlargeOption option;
    public final RenderHeartBeat renderLoop;
    public final EnlargeEngine engine;
    public final boolean newHeartBeat;
    @Nullable
    public final MapRender renderer;
    @NonNull
    public final MapContext mContextHolder;
    /**
     * Volatile because it is read by code that may run on other threads; once it is false,
     * requestRender, queueTask and postRenderEvent all do nothing.
     */
    public volatile boolean running;

    public EnlargeViewRootImpl(final MapRender renderer, MapContextOptions contextHolder, EnlargeOption option) {
        // Read once; it picks the heartbeat type and also decides whether onDestroy shuts the loop
        // down or only pauses it.
        newHeartBeat = ApolloHawaii.isUseNewRenderHeartBeat();

        this.renderer = renderer;
        this.option = option;
        this.running = true;
        HeartBeatListener listener = new HeartBeatListener() {
            @Override
            public void onRequestRender() {
                requestRender();
            }
        };
        this.renderLoop = newHeartBeat ? new NewRenderHeartBeat(listener) : new LegacyRenderHeartBeat(listener);
        this.engine = new EnlargeEngine();
        // renderer is dereferenced here, so the constructor needs a non-null renderer even though
        // the field is marked nullable.
        this.mContextHolder = MapContext.obtain(renderer.getContext(), contextHolder);
        // Engine creation runs as a render event, not on the constructing thread; until it runs,
        // isCreated is false and direct engine calls return early.
        postRenderEvent(new rendertask.RenderTask() {
            @Override
            public void run() {
                DisplayMetrics dm = DeviceUtils.getDisplayMetrics(mContextHolder.getContext());
                engine.create(mContextHolder.getResourceManager().getPaths().getFontDir(), dm.density,
                        option.getRect().width(), option.getRect().height(), EnlargeViewRootImpl.this);
                // The heartbeat starts only after the engine exists, so the render requests it
                // triggers reach a created engine.
                renderLoop.start(2);
                engine.setNightMode(option.isDark());
            }
        });
    }

    public final void requestRender() {
        if (renderer != null && running) {
            renderer.requestRender();
        }
    }

    @Override
    public void onSizeChanged(final int width, final int height) {
        postRenderEvent(new rendertask.RenderTask() {
            @Override
            public void run() {
                engine.setSize(width, height);
            }
        });
    }

    /**
     * Returns true even when postRenderEvent refuses the task or engine.addData later returns
     * false.
     */
    public boolean addEngineData(final String itemID, final byte[] data) {
        postRenderEvent(new rendertask.RenderTask() {
            @Override
            public void run() {
                engine.addData(itemID, data);
            }
        });
        return true;
    }

    /**
     * queue the task to be executed on rendering thread
     */
    public <T> Future<T> queueTask(@NonNull Callable<T> callable) {
        // Returns null rather than a Future when stopped or without a renderer, so callers must
        // check for null.
        if (!running || renderer == null) {
            return null;
        }
        FutureTask<T> task = new FutureTask<>(callable);
        renderer.queueEvent(task);
        return task;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
        renderLoop.pause();
    }

    /**
     * Not queued; it returns false before the queued creation has run and after destroy.
     */
    public boolean renderFrame() {
        return engine.renderFrame();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // running is cleared first so no new requests or tasks are accepted while teardown
        // proceeds.
        running = false;
        if (newHeartBeat) {
            renderLoop.shutDown();
        }
        // Engine teardown is queued to the render thread behind pending engine tasks; the loop is
        // paused in the DestroyThread constructor before it starts.
        new DestroyThread(this).start();
    }

    public final void destroyEngine() {
        this.engine.destroy();
    }

    @Override
    public void onResume() {
        // requestRedraw calls the engine directly and does nothing if creation has not run yet.
        renderLoop.resume(1);
        engine.requestRedraw();
    }

    public void setNightMode(final boolean isDarkMode) {
        postRenderEvent(new rendertask.RenderTask() {
            @Override
            public void run() {
                engine.setNightMode(isDarkMode);
            }
        });
    }

    public void setVisible(final String linkID, final boolean isVisible) {
        postRenderEvent(new rendertask.RenderTask() {
            @Override
            public void run() {
                engine.setVisible(linkID, isVisible);
            }
        });
    }

    public void removeData(final String linkID) {
        postRenderEvent(new rendertask.RenderTask() {
            @Override
            public void run() {
                engine.removeData(linkID);
            }
        });
    }


    public boolean postRenderEvent(@NonNull rendertask.RenderTask task) {
        if (!running || renderer == null) {
            return false;
        }
        renderer.queueRenderEvent(task);
        return true;
    }

    @Override
    public LoadedImage getImage(int orientation, String imagePath) {
        // orientation is not used; the image depends only on imagePath.
        Bitmap bitmap = mContextHolder.getResourceManager().loadBitmap(imagePath);
        return new LoadedImage(bitmap, ImageScale.forContext(mContextHolder.getContext()), 0.5f, 0.5f);
    }

    @Override
    public LoadedImage getActionBubble(String d, int w, int h) {
        // A new layout is inflated on every call, so each bubble bitmap is built from scratch.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContextHolder.getContext()).inflate(R.layout.enlarge_v4_bubble, null, false);
        TextView disStr = (TextView) view.findViewById(R.id.enlarge_v4_bubble_txt);
        disStr.setText(d);

        // h equal to 0 selects enlarge_v4_b_l and any other value selects enlarge_v4_b_r; w is not
        // used.
        if (h == 0) {
            view.setBackgroundResource(R.drawable.enlarge_v4_b_l);
        } else {
            view.setBackgroundResource(R.drawable.enlarge_v4_b_r);
        }
        Bitmap b = BitmapUtil.convertViewToBitmap(view);
        return new LoadedImage(b, ImageScale.forContext(mContextHolder.getContext()), 0.5f, 0.5f);
    }

    public static boolean checkData(byte[] data) {
        return EnlargeEngine.checkData(data);
    }

    /**
     * The constructor runs on the thread calling onDestroy and pauses the loop at once; run only
     * queues the engine teardown.
     */
    public static class DestroyThread extends Thread {
        public final EnlargeViewRootImpl viewRoot;

        public DestroyThread(EnlargeViewRootImpl viewRoot) {
            this.viewRoot = viewRoot;
            viewRoot.renderLoop.pause();
        }

        @Override
        public void run() {
            // queueRenderEvent is called directly because postRenderEvent refuses every task once
            // running is false, which onDestroy has already set.
            viewRoot.renderer.queueRenderEvent(new rendertask.RenderTask() {
                @Override
                public void run() {
                    viewRoot.destroyEngine();
                }
            });
        }
    }
}
