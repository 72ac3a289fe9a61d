package com.cbc.mobilebanking;

/** Opened by button one of a "custom" push: shows the offer's title, message, banner and params. */
public class OfferDescriptionActivity extends OfferActivity {
}
