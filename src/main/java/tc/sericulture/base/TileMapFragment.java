/*
 * Downloads the plot layout diagrams for an organization node and draws them in a TileView as a
 * background image plus stroked paths, with the active organization's graphs redrawn in the
 * primary color and centered. getGraph builds an RxJava chain whose stages are the fields below.
 * It clears the shared bounds and highlight on subscribe, loads each diagram's background into a
 * weakly held ImageView, unions every graph's bounds, sizes the TileView through setupBounds, then
 * draws the collected graphs. onViewCreated must run first because it creates the background view.
 * onStart starts the request and onStop disposes it.
 */
package tc.sericulture.base;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qozix.tileview.TileView;
import com.qozix.tileview.paths.CompositePathView;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.reactivestreams.Subscription;

import tc.base.Application;
import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.base.utils.RxJava2;
import tc.sericulture.base.databinding.FragmentTileMapBinding;

public class TileMapFragment extends Fragment {

    /**
     * Set in onCreateView, so getTileView and everything that draws only works after the view
     * exists.
     */
    private FragmentTileMapBinding binding;
    /**
     * ID of the node last passed to getGraph; checkHighlight and setupPath compare each diagram's
     * or image's OrgID against it.
     */
    private int orgID;
    @Nullable
    private LayoutDiagram.ImageObject highlightImage;
    @NonNull
    private Reference<ImageView> background = new WeakReference<>(null);
    @NonNull
    private Collection<Disposable> disposables = new ArrayList<>();

    public TileMapFragment() {
    }

    protected TileView getTileView() {
        return binding.tileView;
    }

    /**
     * Allow user touch to enlarge tileView. Override and return false to turn off the effect.
     *
     * @return default to true
     */
    protected boolean canScale() {
        return true;
    }

    /**
     * Callback after tileView updated.
     */
    protected void onTileViewUpdated() {
    }

    /**
     * The order of operators matters: doOnComplete(setupBounds) runs before toList emits its list,
     * so the TileView is sized, its coordinate bounds defined and old paths cleared before any
     * graph is translated and drawn. onTileViewUpdated runs only on normal completion; an error
     * goes to RxJava2.ignoreError instead, so neither the highlight nor the subclass hook runs.
     */
    protected final void getGraph(@NonNull OrgNode active) {
        orgID = active.orgID;
        disposables.add(Server.mulberryService() // download info from server
                .getMulberryPlotGraph(Entity.with("OrgID", active.orgID))
                .observeOn(Schedulers.computation()) // parse JSON on the computation thread
                .map(RxJava2.fromStringToJSON) // parse response to JSONObject
                .map(RxJava2.getItemsString) // search for String "items", get the value as String
                .flattenAsFlowable(RxJava2.fromListOf(LayoutDiagram.class)) // String -> List<LayoutDiagram>, then emit each
                .observeOn(AndroidSchedulers.mainThread()) // the rest of the operators run on the main thread
                .doOnNext(loadBackground) // load background only
                .flatMapMaybe(maybeImage) // skip diagrams without an ImageObject
                .doOnNext(checkHighlight) // remember the highlighted image if it exists
                .flatMapIterable(getGraph) // get ImageObject.graph
                .doOnNext(calcBounds) // union to bounds
                .doOnComplete(setupBounds) // after all graphs were emitted, setup bounds
                .toList() // collect all graphs
                .flattenAsFlowable(asGraphs) // emit the collected graphs again
                .doOnSubscribe(clearBounds) // reset bounds on subscribe
                .subscribe(
                        drawPath, // for each Path, draw
                        RxJava2.ignoreError,
                        onTileViewUpdated // AFTER everything has been emitted
                )
        );
    }

    /**
     * Union of every graph's bounds in the current run, shared by calcBounds, setupBounds and
     * drawHighlightPath; an empty RectF takes the first rect it is unioned with.
     */
    private final RectF bounds = new RectF();
    /**
     * Runs when the chain is subscribed, so a second getGraph call (for example onStart after
     * onStop) starts from empty bounds and no highlight.
     */
    private final Consumer<Subscription> clearBounds = new Consumer<Subscription>() {
        @Override
        public void accept(Subscription subscription) throws Exception {
            bounds.setEmpty();
            highlightImage = null;
        }
    };
    private final Consumer<LayoutDiagram.ImageObject> checkHighlight = new Consumer<LayoutDiagram.ImageObject>() {
        @Override
        public void accept(LayoutDiagram.ImageObject imageObject) throws Exception {
            if (imageObject.OrgID == orgID) {
                highlightImage = imageObject;
            }
        }
    };
    /**
     * a simple rect union
     */
    private final Consumer<LayoutDiagram.Graph> calcBounds = new Consumer<LayoutDiagram.Graph>() {
        @Override
        public void accept(LayoutDiagram.Graph graph) throws Exception {
            bounds.union(graph.getBounds());
        }
    };
    /**
     * Translates the graph through the TileView's coordinate translater, which depends on
     * defineBounds already having run in setupBounds.
     */
    private final Consumer<LayoutDiagram.Graph> drawPath = new Consumer<LayoutDiagram.Graph>() {
        @Override
        public void accept(LayoutDiagram.Graph graph) throws Exception {
            TileView tileView = getTileView();
            tileView.drawPath(graph.newDrawablePath(tileView.getCoordinateTranslater()));
        }
    };
    private final Action setupBounds = new Action() {
        @Override
        public void run() throws Exception {
            setupBounds();
        }
    };
    /**
     * Draws the highlight only after every path has been drawn, so the highlight strokes end up on
     * top, then notifies subclasses.
     */
    private final Action onTileViewUpdated = new Action() {
        @Override
        public void run() throws Exception {
            drawHighlightPath();
            onTileViewUpdated();
        }
    };
    /**
     * Load background as soon as a LayoutDiagram arrives.
     */
    private final Consumer<LayoutDiagram> loadBackground = new Consumer<LayoutDiagram>() {
        @Override
        public void accept(LayoutDiagram layoutDiagram) throws Exception {
            if (layoutDiagram.hasBackground) {
                Glide.with(getActivity())
                        .load(Application.toAbsoluteWebfileURL(layoutDiagram.background))
                        .into(background.get());
            }
        }
    };
    /**
     * Marks the FrameLayout and ImageView that setupPath builds, so a later call can find and
     * remove them.
     */
    private static final String tag = "tag";
    /**
     * Wraps the diagram's image as zero or one item, so flatMapMaybe drops diagrams with no image.
     */
    private static final Function<LayoutDiagram, MaybeSource<LayoutDiagram.ImageObject>> maybeImage = new Function<LayoutDiagram, MaybeSource<LayoutDiagram.ImageObject>>() {
        @Override
        public MaybeSource<LayoutDiagram.ImageObject> apply(LayoutDiagram layoutDiagram) throws Exception {
            return layoutDiagram.image == null ? Maybe.<LayoutDiagram.ImageObject>empty() : Maybe.just(layoutDiagram.image);
        }
    };
    private static final Function<LayoutDiagram.ImageObject, Iterable<LayoutDiagram.Graph>> getGraph = new Function<LayoutDiagram.ImageObject, Iterable<LayoutDiagram.Graph>>() {
        @Override
        public Iterable<LayoutDiagram.Graph> apply(LayoutDiagram.ImageObject imageObject) throws Exception {
            return imageObject.graph;
        }
    };
    /**
     * Identity mapping that lets the single list from toList be emitted again graph by graph.
     */
    private static final Function<List<LayoutDiagram.Graph>, Iterable<LayoutDiagram.Graph>> asGraphs = new Function<List<LayoutDiagram.Graph>, Iterable<LayoutDiagram.Graph>>() {
        @Override
        public Iterable<LayoutDiagram.Graph> apply(List<LayoutDiagram.Graph> graphs) throws Exception {
            return graphs;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        return (binding = FragmentTileMapBinding.inflate(inflater, container, false)).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TileView tileView = getTileView();
        // let the background stay behind everything
        ViewGroup scalingLayout = tileView.getScalingLayout();
        // Removing and re-adding at index 1 moves the scaling layout, which holds the background,
        // ahead of later children in drawing order.
        tileView.removeView(scalingLayout);
        tileView.addView(scalingLayout, 1);
        // setup background image view
        ImageView bg = new ImageView(view.getContext());
        bg.setScaleType(ImageView.ScaleType.FIT_XY);
        tileView.addDetailLevel(1, bg);
        // group image view with a child view
        ViewGroup bgGrp = new FrameLayout(view.getContext());
        bgGrp.addView(bg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        tileView.addScalingViewGroup(bgGrp);
        // The fragment keeps only a weak reference; the TileView's view hierarchy owns the
        // ImageView.
        background = new WeakReference<>(bg);
        // Scaling allows a range from 1 to 7; otherwise the scale is pinned at 1 and the automatic
        // scaling options are turned off.
        if (canScale()) {
            tileView.setScaleLimits(1, 7);
        } else {
            tileView.setScaleLimits(1, 1);
            tileView.setShouldScaleToFit(false);
            tileView.setShouldLoopScale(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the activity's intent has no OrgNode extra, nothing is requested and the map stays
        // empty.
        OrgNode active = getActivity().getIntent().getParcelableExtra("");
        if (active != null) {
            getGraph(active);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing here cancels any pending request; onStart requests the graph again.
        RxJava2.disposeAll(disposables);
    }

    private void setupBounds() {
        // DEFAULT_BOUNDS converts coordinate units to pixels. The defaults set a minimum
        // half-extent, so with no graphs the map is still about 1216 by 608 pixels (0.0608 × 10000
        // × 2 and 0.0304 × 10000 × 2).
        final float DEFAULT_BOUNDS = 10_000;
        final float
                DEFAULT_HORIZONTAL_BOUND = 0.0608f,
                DEFAULT_VERTICAL_BOUND = 0.0304f;
        // The larger absolute edge is used on both sides, so the area stays centered at the
        // origin. For example, left -0.1 and right 0.05 give 0.1, and horzSize is 2000.
        float horzBounds = Math.max(Math.abs(DEFAULT_HORIZONTAL_BOUND), Math.max(Math.abs(bounds.left), Math.abs(bounds.right)));
        float vertBounds = Math.max(Math.abs(DEFAULT_VERTICAL_BOUND), Math.max(Math.abs(bounds.top), Math.abs(bounds.bottom)));
        // *2 to cover both sides of the origin
        int horzSize = (int) (horzBounds * DEFAULT_BOUNDS * 2);
        int vertSize = (int) (vertBounds * DEFAULT_BOUNDS * 2);
        ImageView bg = background.get();
        // This cast holds because onViewCreated added bg to a FrameLayout with
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bg.getLayoutParams();
        params.width = horzSize;
        params.height = vertSize;
        bg.setLayoutParams(params);
        TileView tileView = getTileView();
        tileView.setSize(horzSize, vertSize); // update scaling layout size
        tileView.defineBounds(-horzBounds, vertBounds, horzBounds, -vertBounds); // centered at the origin, y grows upward
        // Clears the previous run's paths; this runs before drawPath receives any graph, because
        // the list is only re-emitted after completion.
        tileView.getCompositePathView().clear();
    }

    /**
     * Redraws the highlighted image's graphs with a 3-pixel primary-color stroke on top of the
     * normal paths, then centers on them at scale 1; all of them share one Paint.
     */
    private void drawHighlightPath() {
        TileView tileView = getTileView();
        LayoutDiagram.ImageObject image = highlightImage;
        if (image == null) { // no highlight: center on all graphs
            tileView.slideToAndCenterWithScale(bounds.centerX(), bounds.centerY(), 1);
        } else {
            // This local shadows the field, so the centering uses only the highlighted graphs.
            RectF bounds = new RectF();
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(getResources().getColor(R.color.colorPrimary));
            for (LayoutDiagram.Graph graph : image.graph) {
                bounds.union(graph.getBounds());
                CompositePathView.DrawablePath path = graph.newDrawablePath(tileView.getCoordinateTranslater());
                path.paint = paint;
                tileView.drawPath(path);
            }
            tileView.slideToAndCenterWithScale(bounds.centerX(), bounds.centerY(), 1);
        }
    }

    /**
     * Draws the diagram right away without a bitmap, then calls setupPath a second time once Glide
     * delivers the background bitmap, so the paths appear before the image does.
     */
    @Deprecated
    void accept(LayoutDiagram layoutDiagram) throws Exception {
        TileView tileView = getTileView();
        tileView.addDetailLevel(1, layoutDiagram);
        tileView.setShouldRenderWhilePanning(true);
        // setup paths
        setupPath(tileView, layoutDiagram, null);
        if (layoutDiagram.hasBackground) {
            Glide.with(getActivity())
                    .load(Application.toAbsoluteWebfileURL(layoutDiagram.background))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            setupPath(tileView, layoutDiagram, resource);
                        }
                    });
        }
        tileView.requestRender();
    }

    @Deprecated
    private void setupPath(TileView tileView, LayoutDiagram layoutDiagram, Bitmap resource) {
        // remove the image added by a previous call
        ViewGroup parent = null;
        ImageView img = null;
        // Both the FrameLayout and its ImageView carry the tag; the search reaches the ancestor
        // FrameLayout first, so tagged is the ViewGroup whenever a background was added before.
        View tagged = tileView.getScalingLayout().findViewWithTag(tag);
        if (tagged instanceof ViewGroup) {
            parent = (ViewGroup) tagged;
            // The removed ImageView is kept in img and reused below, so no new view is built.
            img = (ImageView) ((ViewGroup) tagged).getChildAt(0); // only one child
            parent.removeView(img);
            tileView.getScalingLayout().removeView(parent);
        }
        RectF bounds = new RectF(); // coordinate bounds
        RectF highlightBounds = new RectF(); // highlight path bounds
        List<LayoutDiagram.Graph> graphs = new ArrayList<>(); // all of the paths
        if (layoutDiagram.image != null) { // if not null, add paths
            for (LayoutDiagram.Graph graph : layoutDiagram.image.graph) { // add ALL to bounds
                // Each graph of a diagram is marked when the diagram's OrgID matches orgID.
                graph.isHighlight = layoutDiagram.OrgID == orgID; // only highlight current path
                if (graph.isHighlight) {
                    // set, not union: when several graphs are highlighted, only the last one's
                    // bounds are used for centering.
                    highlightBounds.set(graph.getBounds());
                }
                // add to bounds
                bounds.union(graph.getBounds());
                graphs.add(graph);
            }
        }
        if (layoutDiagram.hasBackground && img == null) { // build background view
            img = new ImageView(tileView.getContext());
            img.setTag(tag);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            parent = new FrameLayout(tileView.getContext());
            parent.setTag(tag);
        }
        // modify bounds
        final float DEFAULT_BOUNDS = 10_000;
        final float
                DEFAULT_HORIZONTAL_BOUND = 0.0608f,
                DEFAULT_VERTICAL_BOUND = 0.0304f;
        // The same symmetric sizing as setupBounds: the larger absolute edge or the default,
        // whichever is bigger, on both sides of the origin.
        float horizontalBound = Math.max(Math.abs(bounds.left), Math.abs(bounds.right));
        horizontalBound = Math.max(horizontalBound, DEFAULT_HORIZONTAL_BOUND);
        float verticalBound = Math.max(Math.abs(bounds.top), Math.abs(bounds.bottom));
        verticalBound = Math.max(verticalBound, DEFAULT_VERTICAL_BOUND);
        // *2 to cover both sides of the origin
        int horizontalSize = (int) (horizontalBound * DEFAULT_BOUNDS * 2);
        int verticalSize = (int) (verticalBound * DEFAULT_BOUNDS * 2);
        // On the first call from accept the resource is null, so the image is attached only in the
        // Glide callback, sized to the same pixel dimensions as the TileView.
        if (resource != null && img != null) {
            parent.addView(img, new FrameLayout.LayoutParams(horizontalSize, verticalSize, Gravity.CENTER));
            tileView.addScalingViewGroup(parent);
            img.setImageBitmap(resource);
        }
        tileView.setSize(horizontalSize, verticalSize); // update scaling layout size
        tileView.defineBounds(-horizontalBound, verticalBound, horizontalBound, -verticalBound); // centered at the origin, y grows upward
        tileView.getCompositePathView().clear();
        for (LayoutDiagram.Graph graph : graphs) {
            tileView.drawPath(graph.newDrawablePath(tileView.getCoordinateTranslater()));
        }
        tileView.slideToAndCenterWithScale(highlightBounds.centerX(), highlightBounds.centerY(), 1);
        // Subclasses are notified after every call, so with a background they hear it twice: once
        // without the image and once with it.
        onTileViewUpdated();
    }
}
