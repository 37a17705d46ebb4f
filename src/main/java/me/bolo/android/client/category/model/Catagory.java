/*
 * Category model that is parcelled as a whole rather than field by field. writeToParcel nests a
 * ParcelableJson wrapper of this object, and CREATOR reads it back with getJsonFromParcel.
 */
package me.bolo.android.client.category.model;

import android.os.Parcel;
import android.os.Parcelable;

import me.bolo.android.api.model.ParcelableJson;

public class Catagory implements Parcelable {
   public boolean active; //是否活动:false无 true有
   public int level; //等级
   public String parentId; //父分类id
   public String id; //分类id
   public String name; //分类名称
   public String nameEn; //分类名称(英文)
   public String icon; //分类图标
   public String alias;
   public boolean selected = false;

   @Override public int describeContents() {
      return 0;
   }

   public static Creator<Catagory> CREATOR = new Creator<Catagory>() {
      @Override
      public Catagory createFromParcel(android.os.Parcel source) {
         // The generic result is typed by the return type, so this relies on the parcel holding
         // exactly the wrapper that writeToParcel wrote.
         return ParcelableJson.getJsonFromParcel(source);
      }

      @Override
      public Catagory[] newArray(int size) {
         return new Catagory[size];
      }
   };

   @Override public void writeToParcel(android.os.Parcel dest, int flags) {
      dest.writeParcelable(ParcelableJson.forJson(this), 0);
   }
}
