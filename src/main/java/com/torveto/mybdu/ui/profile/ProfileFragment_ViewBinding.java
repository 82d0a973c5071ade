/*
 * Binds ProfileFragment's ten annotated view fields to views under a given root and clears them
 * again. The constructor looks up each view by ID and type; findRequiredViewAsType throws if a
 * view is missing or has the wrong type, so the layout must contain all ten. unbind drops the
 * stored target first and then nulls every field.
 */
package com.torveto.mybdu.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveto.mybdu.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when a lookup fails.
        target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_current_balance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tv_current_balance'", TextView.class);
        target.tv_balance_sent = Utils.findRequiredViewAsType(source, R.id.tv_balance_sent, "field 'tv_balance_sent'", TextView.class);
        target.tv_received_balance = Utils.findRequiredViewAsType(source, R.id.tv_received_balance, "field 'tv_received_balance'", TextView.class);
        target.ll_personal_details = Utils.findRequiredViewAsType(source, R.id.ll_personal_details, "field 'll_personal_details'", LinearLayout.class);
        target.ll_academic_details = Utils.findRequiredViewAsType(source, R.id.ll_academic_details, "field 'll_academic_details'", LinearLayout.class);
        target.tv_wallet_id = Utils.findRequiredViewAsType(source, R.id.tv_wallet_id, "field 'tv_wallet_id'", TextView.class);
        target.tv_student_id = Utils.findRequiredViewAsType(source, R.id.tv_student_id, "field 'tv_student_id'", TextView.class);
        target.ll_change_password = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'll_change_password'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // The target field doubles as the bound flag: null means unbind has already run, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profile_image = null;
        target.tv_user_name = null;
        target.tv_current_balance = null;
        target.tv_balance_sent = null;
        target.tv_received_balance = null;
        target.ll_personal_details = null;
        target.ll_academic_details = null;
        target.tv_wallet_id = null;
        target.tv_student_id = null;
        target.ll_change_password = null;
    }
}
