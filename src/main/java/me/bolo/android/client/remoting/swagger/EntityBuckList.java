/*
 * Feeds a paged list of cell models from the entity API. The supplied EntityCardFactory turns each
 * response's EntityList items into cells, and the parameters carried by that response become the
 * query for the next page. makeRequest and getNextPageUrl both build on entityType and
 * queryParams, so parsing must happen before the next page is requested. resetCurrentPageOffset
 * drops the parameters so the list starts over from the type alone.
 */
package me.bolo.android.client.remoting.swagger;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;

import io.swagger.client.model.Entity;
import io.swagger.client.model.EntityList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.bolo.android.api.model.PaginatedList;
import me.bolo.android.client.model.BucketedList;
import me.bolo.android.client.model.CellModel;
import me.bolo.android.client.remoting.api.ApiUri;
import me.bolo.android.entity.EntityHelper;
import me.bolo.android.entity.factories.EntityCardFactory;

public class EntityBuckList extends BucketedList<Entity, CellModel> implements Parcelable {

	private Map<String, String> queryParams;
	private String entityType;
	private EntityCardFactory entityCardFactory;

	public EntityBuckList(String entityType, Map<String, String> queryParams, EntityCardFactory entityCardFactory, boolean autoLoadNextPage) {
		super(ApiUri.BASE_API_URI.toString(), autoLoadNextPage);
		this.entityType = entityType;
		this.queryParams = queryParams;
		this.entityCardFactory = entityCardFactory;
	}

	private EntityBuckList(List<PaginatedList.UrlOffsetPair> urlList, int currentCount, boolean autoLoadNextPage) {
		super(urlList, currentCount, autoLoadNextPage);
	}

	@Override
	protected List<CellModel> getItemsFromResponse(Entity response) {
		// Replaced on every response, so each later request and next-page URL uses the parameters
		// the last response returned.
		queryParams = EntityHelper.paramsFromEntity(response);

		List<CellModel> cellModels = new ArrayList<CellModel>();
		Object object = response.getEntityValue();
		if (object instanceof EntityList) {
			for (Entity entity : ((EntityList) object).getEntityItems()) {
				// Each item's type is set to its runtime class's simple name before the factory
				// sees it.
				entity.setEntityType(entity.getClass().getSimpleName());

				cellModels.addAll(entityCardFactory.createCellModelsFromEntity(entity));
			}
		} else {
			// Any value that is not an EntityList yields an immutable empty list and adds no cells
			// for that page.
			cellModels = Collections.emptyList();
		}
		return cellModels;
	}

	@Override
	protected boolean isNextRequestEnabled(List<CellModel> items) {
		// Decided from the last stored response; the parsed items are not consulted.
		return EntityHelper.canEntityLoadMore(mLastResponse);
	}

	@Override
	protected Request<?> makeRequest(String url) {
		// The url argument is not used: the request is rebuilt from entityType and queryParams,
		// with this list passed as both callbacks.
		return SwaggerApiFactory.getApiFactory().getEntityApiExt().getEntity(entityType, queryParams, this, this);
	}

	@Override
	protected String getNextPageUrl() {

		// The offset advances even when no URL can be built below.
		currentPageOffset ++;

		if (mCurrentRequest == null)
			return "";

		// Keeps the current request's path and replaces its whole query. For example, a URL ending
		// in ?x=1, with entityType brand and queryParams {page=2}, becomes
		// ...?entityType=brand&page=2.
		Uri.Builder builder = Uri.parse(mCurrentRequest.getUrl()).buildUpon()
				.clearQuery();
		builder.appendQueryParameter("entityType", entityType);

		if (queryParams != null && !queryParams.isEmpty()) {
			for (String key : queryParams.keySet()) {
				builder.appendQueryParameter(key, queryParams.get(key));
			}
		}
		return builder.toString();
	}

	@Override
	public void resetCurrentPageOffset() {
		super.resetCurrentPageOffset();

		// With the parameters cleared, the next request carries only entityType.
		queryParams = null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeTo(dest, flags);
	}


	public static final Creator<EntityBuckList> CREATOR = new Creator<EntityBuckList>() {

		@Override
		public EntityBuckList createFromParcel(Parcel in) {

			// Reads the count of URL/offset pairs, then each pair as an int and then a string,
			// then the item count, then the auto-load flag stored as an int where 1 means true.
			int urlMapCount = in.readInt();
			List<PaginatedList.UrlOffsetPair> urls = new ArrayList<PaginatedList.UrlOffsetPair>();
			for(int i = 0; i < urlMapCount; i ++) {
				urls.add(new PaginatedList.UrlOffsetPair(in.readInt(), in.readString()));
			}

			int count = in.readInt();

			boolean autoLoadNextPage = in.readInt() == 1;

			return new EntityBuckList(urls, count, autoLoadNextPage);
		}

		@Override
		public EntityBuckList[] newArray(int size) {
			return new EntityBuckList[size];
		}
	};
}
