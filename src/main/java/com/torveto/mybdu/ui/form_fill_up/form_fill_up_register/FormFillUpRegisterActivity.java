/*
 * Shows the registration page for a form fill-up inside a toolbar whose up arrow acts as Back.
 * onCreate inflates the layout, sets a fixed title and obtains the page's view model, which the
 * ViewModel store keeps across configuration changes.
 */
package com.torveto.mybdu.ui.form_fill_up.form_fill_up_register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.torveto.mybdu.R;

/**
 * Registration page of one form fill-up, opened with its id under the extra "id".
 */
public class FormFillUpRegisterActivity extends AppCompatActivity {

    private FormFillUpRegisterViewModel formFillUpRegisterViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_fill_up_register);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Form Fill-Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Scoped to this activity, so a rotation returns the same instance instead of creating a
        // new one.
        formFillUpRegisterViewModel = ViewModelProviders.of(this).get(FormFillUpRegisterViewModel.class);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the id the toolbar's up arrow sends; routing it to onBackPressed
        // closes the page just as the Back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
