/*
 * Fetches one module set with a GET request and maps it onto a ModuleSet. After unzipping and
 * parsing the body, a "result" of 0 fills moduleType from data.module_type and reads each named
 * module object into its own field. Any other result still succeeds, delivering a ModuleSet with
 * no fields filled. The other requests in this package deliver a ServerError for that case. Only
 * encoding and JSON syntax failures become a ParseError.
 */
package me.bolo.android.client.remoting.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import me.bolo.android.client.remoting.api.BolomeClientRequest;
import me.bolo.android.client.model.module.BrandModule;
import me.bolo.android.client.model.module.CatalogModule;
import me.bolo.android.client.model.module.CatalogPackageModule;
import me.bolo.android.client.model.module.FlashSaleModule;
import me.bolo.android.client.model.module.ModuleSet;
import me.bolo.android.client.model.module.MultiCatalogModule;
import me.bolo.android.client.model.module.PictureModule;
import me.bolo.android.client.model.module.SubjectModule;
import me.bolo.android.client.model.module.TagModule;
import me.bolo.android.utils.GzipUtil;

public class ModuleRequest extends BolomeClientRequest<ModuleSet> {

    public ModuleRequest(String url, Response.Listener<ModuleSet> responseListener, Response.ErrorListener errorListener) {
        super(Method.GET, url, responseListener, errorListener);
    }

    @Override
    public Response<ModuleSet> parseNetworkResponse(NetworkResponse response) {
        Response<ModuleSet> volleyResponse;
        try {
            // The underscore naming policy only affects fields inside the module classes; the
            // module keys themselves are looked up by exact name below.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            String jsonString = GzipUtil.parseGzipResponseToString(response);

            JsonParser parser = new JsonParser();
            JsonObject jObj = parser.parse(jsonString).getAsJsonObject();

            int result = gson.fromJson(jObj.get("result"), int.class);

            // Built before the result check, so a nonzero result still reaches the success
            // listener as an empty ModuleSet.
            ModuleSet moduleSet = new ModuleSet();
            if (result == 0) {


                JsonObject data = jObj.getAsJsonObject("data");
                moduleSet.moduleType = data.get("module_type").getAsString();

                // Gson returns null for a null JsonElement, so only the modules present under data
                // are filled and the others stay null.
                moduleSet.moduleBrand = gson.fromJson(data.get("ModuleBrand"), BrandModule.class);
                moduleSet.moduleFlashSale = gson.fromJson(data.get("ModuleFlashSale"), FlashSaleModule.class);
                moduleSet.moduleSubject = gson.fromJson(data.get("ModuleSubject"), SubjectModule.class);
                moduleSet.moduleTag = gson.fromJson(data.get("ModuleTag"), TagModule.class);
                moduleSet.moduleCatalogPackage =
                        gson.fromJson(data.get("ModuleCatalogPackage"), CatalogPackageModule.class);
                moduleSet.modulePicture = gson.fromJson(data.get("ModulePicture"), PictureModule.class);
                moduleSet.moduleCatalog = gson.fromJson(data.get("ModuleCatalog"), CatalogModule.class);
                moduleSet.moduleMultiCatalog = gson.fromJson(data.get("ModuleMultiCatalog"), MultiCatalogModule.class);
            }
            // Cache headers from the response are attached whether or not the modules were filled.
            volleyResponse = Response.success(moduleSet, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            volleyResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException je) {
            volleyResponse = Response.error(new ParseError(je));
        }
        return volleyResponse;
    }
}
