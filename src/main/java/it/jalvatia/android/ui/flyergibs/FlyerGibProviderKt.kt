package it.jalvatia.android.ui.flyergibs
