/*
 * Shows a dialog with a student's academic record, taken from a ProfileResponse that the caller
 * must pass through setProfileInformation before the dialog is shown. onCreate sets an untitled
 * custom style. onCreateView fills the text fields from the response's data and loads, with
 * Picasso, the photo URL kept in preferences. The close button dismisses the dialog.
 */
package com.torveto.mybdu.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.ProfileResponse;
import com.torveto.mybdu.utils.PreferenceData;
import com.squareup.picasso.Picasso;

/**
 * The student's academic details: merit position, roll, registration, department, semester and
 * program, under the name, mobile number and e-mail.
 */
public class FragmentDialogUserInAcademicInformation extends DialogFragment {
    /**
     * Set only by setProfileInformation and not put in arguments or instance state; onCreateView
     * reads it, so it must be set before the view is built.
     */
    private ProfileResponse profileResponse;

    public void setProfileInformation(ProfileResponse profileResponse) {
        this.profileResponse = profileResponse;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog window is created; STYLE_NO_TITLE
        // removes the title bar and CustomDialog supplies the look.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_dialog_academic_details, container, false);
        // The lines below dereference this object directly, so callers pass only a reply that
        // carried a data object.
        ProfileResponse.Datum data = profileResponse.getData();
        ImageView profileImage = view.findViewById(R.id.profile_image);

        ((TextView) view.findViewById(R.id.tv_name)).setText(data.getName());
        ((TextView) view.findViewById(R.id.tv_short_details)).setText(data.getMobile_no() + "\n" + data.getEmail());
        ((TextView) view.findViewById(R.id.tv_merit_position)).setText("" + data.getMerit_position());
        ((TextView) view.findViewById(R.id.tv_roll)).setText("" + data.getRoll());
        ((TextView) view.findViewById(R.id.tv_registration)).setText("" + data.getReg_no());
        ((TextView) view.findViewById(R.id.tv_department)).setText("" + data.getDepartment_name());
        ((TextView) view.findViewById(R.id.tv_semester)).setText("" + data.getSemester_title());
        ((TextView) view.findViewById(R.id.tv_program)).setText("" + data.getProgram_name());
        // The photo URL comes from preferences, not from the profile reply; the bundled picture
        // shows while loading and again if the download fails.
        Picasso.get().load(new PreferenceData(getActivity()).getStringValue("photo")).placeholder(R.drawable.photo_male_7).error(R.drawable.photo_male_7).into(profileImage);

        view.findViewById(R.id.bt_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
