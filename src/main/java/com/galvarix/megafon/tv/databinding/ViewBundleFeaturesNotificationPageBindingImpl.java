package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/view_bundle_features_notification_page: it maps the views of the base and binds no expressions.
 */
public class ViewBundleFeaturesNotificationPageBindingImpl extends ViewBundleFeaturesNotificationPageBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ViewBundleFeaturesNotificationPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ViewBundleFeaturesNotificationPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    }

    @Override
    public void setTransformation(com.galvarix.megafon.tv.common.RoundedCornersTransformation.CornerType Transformation) {
        this.mTransformation = Transformation;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
