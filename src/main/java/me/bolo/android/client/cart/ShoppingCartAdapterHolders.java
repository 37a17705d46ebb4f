/*
 * Caches the child views of one cart row so binding does not search the view tree for each row.
 * Each view is looked up once by id and cast when the holder is built. A widget whose type differs
 * from its field fails with ClassCastException at construction. An id absent from the layout
 * leaves that field null.
 */
package me.bolo.android.client.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.bolo.android.client.R;

/**
 * Serves only as a namespace for holder classes and is never instantiated.
 */
public class ShoppingCartAdapterHolders {

   // Private constructor to prevent instantiation
   private ShoppingCartAdapterHolders() {
   }


  /**
   * Built by the delegator for view type 2 from the inflated cart_line_single layout; its fields
   * are public so the binder can write to them directly.
   */
  public static class VIEW_TYPE_CARTViewHolder extends RecyclerView.ViewHolder{

      public ImageView check;
      public TextView name;
      public View operationField;
      public TextView operation;
      public ImageView cover;
      public TextView components;
      public ImageView inactiveLabel;
      public TextView delete;
      public TextView limitTag;
      public TextView price;
      public View linkTo;
      public View doneField;
      public View editField;
      public TextView purchase;
      public ImageView addCatalog;
      public ImageView subCatalog;
      public TextView catalogAmount;
      public TextView quantity;
      public View skuLabelFrame;
      public TextView skuLabel;
      public TextView thresholdLabel;
      public ImageView quoteType;
      public View separatorLine;

  /**
   * Several field names differ from their ids and must be matched when the layout changes:
   * operationField reads li_operation_separator, inactiveLabel reads li_status, linkTo reads
   * link_to_parent and quantity reads li_catalog_quantity.
   */
  public VIEW_TYPE_CARTViewHolder(View view){
            super(view);
        check  = (ImageView)view.findViewById(R.id.li_check);
       name  = (TextView)view.findViewById(R.id.li_name);
       operationField  = (View)view.findViewById(R.id.li_operation_separator);
       operation  = (TextView)view.findViewById(R.id.cart_operation);
       cover  = (ImageView)view.findViewById(R.id.li_catalog_cover);
       components  = (TextView)view.findViewById(R.id.li_sku_components);
       inactiveLabel  = (ImageView)view.findViewById(R.id.li_status);
       delete  = (TextView)view.findViewById(R.id.li_delete);
       limitTag  = (TextView)view.findViewById(R.id.limit_price_tag);
       price  = (TextView)view.findViewById(R.id.li_price);
       linkTo  = (View)view.findViewById(R.id.link_to_parent);
       doneField  = (View)view.findViewById(R.id.cart_done_field);
       editField  = (View)view.findViewById(R.id.cart_edit_field);
       purchase  = (TextView)view.findViewById(R.id.purchase);
       addCatalog  = (ImageView)view.findViewById(R.id.add_catalog);
       subCatalog  = (ImageView)view.findViewById(R.id.sub_catalog);
       catalogAmount  = (TextView)view.findViewById(R.id.catalog_amount);
       quantity  = (TextView)view.findViewById(R.id.li_catalog_quantity);
       skuLabelFrame  = (View)view.findViewById(R.id.li_label_frame);
       skuLabel  = (TextView)view.findViewById(R.id.li_sku_label);
       thresholdLabel  = (TextView)view.findViewById(R.id.catalog_threshold_label);
       quoteType  = (ImageView)view.findViewById(R.id.quote_type);
       separatorLine  = (View)view.findViewById(R.id.li_separator);
     }
   }
}
