/*
 * Shows one external subscription as a row and reports taps on its details link to a listener. The
 * constructor inflates the layout and then calls renderSubscription, which fills the title,
 * subtitle, link and provider logo and shows or hides the whole row. The link's URL is stored in
 * the link view's tag during rendering. onClick reads it back from there, so the tag is the only
 * state shared between rendering and click handling.
 */
package com.galvarix.megafon.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ElementProfileExternalSubBinding;
import com.galvarix.megafon.tv.model.entity.user.ExternalSubscription;
import com.galvarix.megafon.tv.refactored.extension.DrawableKt;
import com.galvarix.megafon.tv.utils.extensions.ViewKt;

/**
 * The only constructor takes a subscription and there is no (Context, AttributeSet) constructor,
 * so this view can be created only in code, not inflated from XML; the lint check for that is
 * suppressed.
 */
@SuppressLint("ViewConstructor")
public class ProfileExternalSubItemView extends ConstraintLayout implements View.OnClickListener {

    public interface IProfileExternalSubListener {
        void didClickLinkTitle(String linkTitle, String linkUrl);
    }

    public IProfileExternalSubListener listener;
    public final ElementProfileExternalSubBinding binding;

    public ProfileExternalSubItemView(final Context context, final ExternalSubscription subscription) {
        super(context);
        binding = ViewKt.bindingInflate(this, R.layout.element_profile_external_sub);
        renderSubscription(subscription);
    }

    public void setListener(IProfileExternalSubListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            String linkTitle = binding.textViewDetailsLink.getText().toString();
            // The tag is always a String here, because the click listener is registered only in
            // the same branch of renderSubscription that stores the URL. It may be empty when the
            // button had no link.
            String linkUrl = (String) binding.textViewDetailsLink.getTag();
            listener.didClickLinkTitle(linkTitle, linkUrl);
        }
    }

    public final void renderSubscription(final ExternalSubscription subscription) {
        if (subscription != null) {
            // A null title becomes an empty string, so setText never receives null; the subtitle
            // and link fields below follow the same rule.
            String title = subscription.getTitle() != null ? subscription.getTitle() : "";

            if (subscription.isActive()) {
                // Set Spannable, if active
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_external_sub_active);
                // If the active icon cannot be loaded, the title is shown as plain text without
                // the icon span.
                SpannableString spannableTitle = drawable != null
                        ? DrawableKt.getDrawableSpannable(drawable, title, 1)
                        : new SpannableString(title);
                binding.textViewTitle.setText(spannableTitle);
            } else {
                binding.textViewTitle.setText(title);
            }

            String subTitle = subscription.getSubTitle() != null ? subscription.getSubTitle() : "";
            binding.textViewSubTitle.setText(subTitle);

            // Without a button, the link text, tag and click listener are left untouched, so taps
            // on the link never reach the listener.
            if (subscription.getButton() != null) {
                String linkTitle = subscription.getButton().getText() != null
                        ? subscription.getButton().getText()
                        : "";
                binding.textViewDetailsLink.setText(linkTitle);

                String linkUrl = subscription.getButton().getLink() != null
                        ? subscription.getButton().getLink()
                        : "";
                binding.textViewDetailsLink.setTag(linkUrl);
                binding.textViewDetailsLink.setOnClickListener(this);
            }

            String provider = subscription.getProvider();
            // Only the PROVIDER_MAILRU value swaps in its logo; any other or null provider keeps
            // the image defined in the layout.
            if (provider != null && provider.equals(ExternalSubscription.Provider.PROVIDER_MAILRU)) {
                binding.imageViewProvider.setImageResource(R.drawable.img_external_sub_mailru);
            }

            setVisibility(View.VISIBLE);
        } else {
            // A null subscription collapses the row entirely, so it takes no space in its parent.
            setVisibility(View.GONE);
        }
    }

}
