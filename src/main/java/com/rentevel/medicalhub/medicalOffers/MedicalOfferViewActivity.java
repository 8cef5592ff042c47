/*
 * Displays the medical offers layout and has no other behaviour.
 */
package com.rentevel.medicalhub.medicalOffers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.rentevel.medicalhub.R;

public class MedicalOfferViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_offers);
    }
}
