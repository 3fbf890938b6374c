/*
 * Holds advertising settings as nullable Boolean flags and int counters. Callers read and write
 * them through getters and setters, and the object can move between Android components as a Parcel
 * or as a Java-serialized object. writeToParcel and the protected Parcel constructor must handle
 * their values in the same order, and the shared AdsSettingsCreator builds instances from a Parcel
 * through that constructor.
 */
package it.evsaria.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdsSettings implements Parcelable, Serializable {

	private Boolean interstitialEnabled;
	private Boolean interstitialMelsaLixEnabled;
	private int interstitialPeriod;
	private Boolean bannerEnabled;
	private int sessionsWithoutInterstitial;

	public AdsSettings() {
	}

	public Boolean getInterstitialEnabled() {
		return interstitialEnabled;
	}

	public void setInterstitialEnabled(
			Boolean interstitialEnabled) {
		this.interstitialEnabled = interstitialEnabled;
	}

	public Boolean getInterstitialMelsaLixEnabled() {
		return interstitialMelsaLixEnabled;
	}

	public void setInterstitialMelsaLixEnabled(
			Boolean interstitialMelsaLixEnabled) {
		this.interstitialMelsaLixEnabled = interstitialMelsaLixEnabled;
	}

	public int getSessionsWithoutInterstitial() {
		return sessionsWithoutInterstitial;
	}

	public int getInterstitialPeriod() {
		return interstitialPeriod;
	}

	public void setInterstitialPeriod(int interstitialPeriod) {
		this.interstitialPeriod = interstitialPeriod;
	}

	public Boolean getBannerEnabled() {
		return bannerEnabled;
	}

	public void setBannerEnabled(Boolean bannerEnabled) {
		this.bannerEnabled = bannerEnabled;
	}

	public void setSessionsWithoutInterstitial(int sessionsWithoutInterstitial) {
		this.sessionsWithoutInterstitial = sessionsWithoutInterstitial;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue is used for the Boolean flags so that a null flag survives the round trip,
		// and readValue in the constructor returns it as null again.
		dest.writeValue(this.interstitialEnabled);
		dest.writeInt(this.interstitialPeriod);
		dest.writeValue(this.bannerEnabled);
		dest.writeInt(this.sessionsWithoutInterstitial);
	}

	protected AdsSettings(Parcel in) {
		// Reads back in write order (flag, period, flag, session count); reordering either side
		// shifts every later value.
		this.interstitialEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.interstitialPeriod = in.readInt();
		this.bannerEnabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.sessionsWithoutInterstitial = in.readInt();
	}

	public static final Parcelable.Creator<AdsSettings> CREATOR = new AdsSettingsCreator();
}
