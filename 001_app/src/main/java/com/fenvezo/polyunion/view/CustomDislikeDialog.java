/*
 * Shows a dislike dialog for an ad SDK that lists the supplied filter words in the SDK's dislike
 * list view; tapping one passes its name to the callback and closes the dialog. Callers fill the
 * public filterWords and personalizePrompt fields before the dialog is created, because onCreate
 * reads both. A prompt line appears only when personalizePrompt is set, and tapping it opens the
 * SDK's personalization screen.
 */
package com.fenvezo.polyunion.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvezo.polyunion.R;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.List;

public class CustomDislikeDialog extends TTDislikeDialogAbstract {

   public List<FilterWord> filterWords;
   public PersonalizationPrompt personalizePrompt;
   /**
    * Read on every item click; while it is null, taps are ignored and the dialog stays open.
    */
   private DislikeCallback callback;

   public static DislikeCallback getCallback(CustomDislikeDialog dialog) {
      return dialog.callback;
   }

   protected CustomDislikeDialog() {
      super(null);
   }

   @Override
   public int getLayoutId() {
      return R.layout.fenvezo_poly_dlg_dislike_custom;
   }

   @Override
   public int[] getTTDislikeListViewIds() {
      return new int[]{R.id.lv_dislike_custom};
   }

   @Override
   public ViewGroup.LayoutParams getLayoutParams() {
      return null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A null or empty list leaves nothing to choose, so a dismiss is requested.
      if (null == filterWords || filterWords.isEmpty()) {
         this.dismiss();
      }

      TTDislikeListView listView = this.findViewById(R.id.lv_dislike_custom);
      FilterWordAdapter filterWordAdapter = new FilterWordAdapter();
      listView.setAdapter(filterWordAdapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (getCallback(CustomDislikeDialog.this) == null) {
               return;
            }

            // Guards against positions outside the list: with 3 words, position 3 reports "Unknown
            // Reason" instead of throwing IndexOutOfBoundsException.
            if (position >= 0 && position < filterWords.size()) {
               FilterWord filterWord = filterWords.get(position);
               getCallback(CustomDislikeDialog.this).onReasonSelected(filterWord.getName());
            } else {
               getCallback(CustomDislikeDialog.this).onReasonSelected("Unknown Reason");
            }

            // Runs after either branch, so every handled tap closes the dialog.
            dismiss();
         }
      });
      if (null != personalizePrompt) {
         TextView tvPrompt = this.findViewById(R.id.tv_personalize_prompt);
         tvPrompt.setVisibility(View.VISIBLE);
         tvPrompt.setText(personalizePrompt.getName());
         tvPrompt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               startPersonalizePromptActivity();
            }
         });
      }

   }

   /**
    * Reads the outer dialog's filterWords on each call, so it shows whatever list is set at that
    * moment; a null list gives zero rows.
    */
   public class FilterWordAdapter extends BaseAdapter {

      public int getCount() {
         return filterWords == null ? 0 : filterWords.size();
      }

      public Object getItem(int i) {
         return filterWords == null ? null : filterWords.get(i);
      }

      public long getItemId(int i) {
         return i;
      }

      public View getView(int i, View view, ViewGroup viewgroup) {
         FilterWord filterWord = (FilterWord)this.getItem(i);
         // A new TextView is built for every row and the recycled view argument is not reused.
         TextView tvReason = new TextView(CustomDislikeDialog.this.getContext());
         tvReason.setPadding(40, 40, 40, 40);
         // The padding above is in pixels.
         tvReason.setTextColor(Color.BLACK);
         tvReason.setGravity(Gravity.CENTER);
         tvReason.setText(filterWord.getName());
         this.notifyDataSetChanged();
         return tvReason;
      }
   }

   public interface DislikeCallback {
      void onReasonSelected(String reason);
   }
}
