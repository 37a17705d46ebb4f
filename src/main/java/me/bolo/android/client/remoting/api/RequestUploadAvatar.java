/*
 * Parses the JSON reply of an avatar upload into a ProfileAvatar, reading snake_case keys into
 * camelCase fields.
 */
package me.bolo.android.client.remoting.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import me.bolo.android.client.model.profile.ProfileAvatar;

/**
 * Reads the server's reply to an avatar upload, the envelope {"result":int,"data":{"avatar":...}}.
 */
public class RequestUploadAvatar {

    public static ProfileAvatar parse(String response) {
        // A new Gson is built on each call, with the same naming policy as
        // BolomeClientRequest.GSON.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create().fromJson(response, ProfileAvatar.class);
    }
}
