/*
 * Creates inline-placement RenderViews for the view factory, binds ad data through the factory's
 * shared RenderView routine, and allows reuse only of RenderViews that are not destroyed.
 */
package com.inmobi.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.inmobi.rendering.RenderView;

final class RenderViewCreator extends NativeViewFactory.ViewCreator {
    RenderViewCreator(NativeViewFactory factory) {
        // ViewCreator is an inner class, so this qualified call ties the creator to the given
        // factory instance.
        factory.super();
    }

    @Override
    protected final View createView(@NonNull Context context) {
        // Built on the application context instead of the given context.
        return new RenderView(
                context.getApplicationContext(),
                new AdContainer.RenderingProperties(
                        AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE
                ),
                null,
                null
        );
    }

    @Override
    protected final void bindView(@NonNull View view,
                                  @NonNull NativeAdData nativeAdData,
                                  @NonNull NativeAdCallback callback) {
        // Generic binding runs before the RenderView-specific binding.
        super.bindView(view, nativeAdData, callback);
        NativeViewFactory.bindRenderView((RenderView) view, nativeAdData, callback);
    }

    @Override
    public final boolean canReuse(@NonNull View view) {
        // The instanceof test comes first so the cast never fails on other view types.
        return view instanceof RenderView && !((RenderView) view).isDestroyed && super.canReuse(view);
    }
}
