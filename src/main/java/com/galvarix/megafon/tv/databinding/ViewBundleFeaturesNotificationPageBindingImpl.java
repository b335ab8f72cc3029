/*
 * Fills the notification page from two variables. setVariable routes the feature and
 * transformation ids to their setters, and each setter stores its value, sets the one dirty bit
 * and calls requestRebind. executeBindings later copies the feature's image and three texts into
 * the views held in this class. The dirty bit is guarded by the binding's own lock, while the
 * variables are read outside it. No view is written until a non-null feature is set, and the image
 * also waits for a transformation.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/view_bundle_features_notification_page: the feature's background image (top corners rounded as
 * transformation says), title, description and bottom text.
 */
public class ViewBundleFeaturesNotificationPageBindingImpl extends ViewBundleFeaturesNotificationPageBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageBackground, 1);
        sViewsWithIds.put(R.id.textTitle, 2);
        sViewsWithIds.put(R.id.textDescription, 3);
        sViewsWithIds.put(R.id.textBottom, 4);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    /**
     * These four views live only on the Impl, so code holding the base type cannot reach them.
     */
    public final android.widget.ImageView imageBackground;
    public final android.widget.TextView textTitle;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textBottom;

    public ViewBundleFeaturesNotificationPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ViewBundleFeaturesNotificationPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageBackground = (android.widget.ImageView) bindings[1];
        this.textTitle = (android.widget.TextView) bindings[2];
        this.textDescription = (android.widget.TextView) bindings[3];
        this.textBottom = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids come from the generated BR class; any other id falls through to false, so the caller
        // learns the value was not taken.
        if (com.galvarix.megafon.tv.BR.feature == variableId) {
            setFeature((com.galvarix.megafon.tv.model.entity.dialogs.NotificationBody.BundleFeature) variable);
        }
        else if (com.galvarix.megafon.tv.BR.transformation == variableId) {
            setTransformation((com.galvarix.megafon.tv.common.RoundedCornersTransformation.CornerType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(com.galvarix.megafon.tv.model.entity.dialogs.NotificationBody.BundleFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Both setters share bit 0x1, so changing either one rebinds the image and all three
            // texts together.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setTransformation(com.galvarix.megafon.tv.common.RoundedCornersTransformation.CornerType Transformation) {
        this.mTransformation = Transformation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are read and zeroed in one locked step, so a setter that runs during the pass
            // sets the bit again and gets a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvarix.megafon.tv.model.entity.dialogs.NotificationBody.BundleFeature feature = mFeature;
        // With no dirty bit or a null feature, the pass ends here and the views keep what they
        // last showed; calling setTransformation alone, for example, writes nothing until
        // setFeature is called.
        if (dirtyFlags == 0 || feature == null) {
            return;
        }
        // Example: with the feature set and the transformation null, the pass sets the three texts
        // but loads no image, so imageBackground keeps any earlier picture.
        if (mTransformation != null) {
            com.galvarix.megafon.tv.utils.BindingAdapters.loadImage1(imageBackground, feature.getBackgroundImage(), 4, 0, mTransformation);
        }
        textTitle.setText(feature.getTitle());
        textDescription.setText(feature.getDescription());
        textBottom.setText(feature.getBottomText());
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
