/*
 * Holds the browse layout and turns it into tabs. When built with a BolomeApi, it requests the
 * layout, passing itself as both listener arguments. onResponse then stores the layout, calls
 * clearErrors and notifyDataSetChanged. When built from a Browse, as CREATOR does, it is ready at
 * once, and isReady reports whether a layout is held. Parcelling writes only the Browse, wrapped
 * by ParcelableJson.
 */
package me.bolo.android.client.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import me.bolo.android.api.model.BlmModel;
import me.bolo.android.api.model.ParcelableJson;
import me.bolo.android.client.remoting.api.BolomeApi;

public class BlockBrowse extends BlmModel implements Response.Listener<Browse>,
		Parcelable {

	private Browse browse;

	public BlockBrowse(Browse browseResponse) {
		this.browse = browseResponse;
	}

	/**
	 * With a null api no request is made, and the model stays not ready.
	 */
	public BlockBrowse(BolomeApi boloApi) {
		if (boloApi != null) {
			boloApi.getBrowseLayout(this, this);
		}
	}

	public Browse getBrowse() {
		return browse;
	}

	/**
	 * Returns the non-null tabs in the fixed order home, lightning, subject, so the array has zero
	 * to three entries. It reads browse without a null check, so isReady must be true first.
	 */
	public BrowseTab[] getBrowseTabs() {
		List<BrowseTab> browseTabs = new ArrayList<>();
		if (browse.home != null) {
			browseTabs.add(browse.home);
		}

		if (browse.lightning != null) {
			browseTabs.add(browse.lightning);
		}

		if (browse.subject != null) {
			browseTabs.add(browse.subject);
		}

		BrowseTab[] tabs = new BrowseTab[browseTabs.size()];
		for (int i = 0; i < browseTabs.size(); i++) {
			tabs[i] = browseTabs.get(i);
		}
		return tabs;
	}

	@Override
	public boolean isReady() {
		return browse != null;
	}

	@Override
	public void onResponse(Browse response) {
		clearErrors();
		browse = response;
		notifyDataSetChanged();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(ParcelableJson.forJson(browse), 0);
	}
	
	public static Parcelable.Creator<BlockBrowse> CREATOR = new Parcelable.Creator<BlockBrowse>() {

		@Override
		public BlockBrowse createFromParcel(Parcel source) {
			Browse browseResponse = ParcelableJson.getJsonFromParcel(source);
			return new BlockBrowse(browseResponse);
		}

		@Override
		public BlockBrowse[] newArray(int size) {
			return new BlockBrowse[size];
		}
	};
}
