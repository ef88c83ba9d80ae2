/*
 * Screen that sells the one-time remove-ads product. onCreate sets up the layout and reads the
 * product from Configuration. onStart creates a fresh InAppManager, fetches the price to label the
 * button, then checks ownership and disables the button if already bought, closing the screen on
 * any failure. onStop disconnects that manager and cancels promises tagged with this activity, so
 * each start/stop pair owns one manager. A successful purchase shows a dialog that restarts the
 * app, and a menu shown only with the CONSUME_IAP feature can consume the purchase.
 */
package com.selvara.petrol.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.snackbar.Snackbar;
import com.selvara.mvmc.BootstrapActivity;
import com.selvara.petrol.inapp.BillingClientUtils;
import com.selvara.petrol.inapp.InAppManager;
import com.selvara.petrol.service.Configuration;
import com.selvara.precondition.AssertUtils;
import com.selvara.promises.Promise;
import com.selvara.promises.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RemoveAdsActivity extends AppCompatActivity {
   private static final Logger logger = LoggerFactory.getLogger(RemoveAdsActivity.class);

   /**
    * Builds the explicit intent that opens this screen from any context.
    */
   public static Intent newIntent(final Context from) {
      return new Intent(from, RemoveAdsActivity.class);
   }

   /**
    * Created in onStart and disconnected in onStop; the click and menu handlers use it, so they
    * depend on running between those two calls.
    */
   private InAppManager iapManager;
   private Button purchaseButton;
   /**
    * Read once in onCreate and reused for the price lookup, ownership check, purchase and consume.
    */
   private InAppManager.Product removeAdsProduct;

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      this.removeAdsProduct = Configuration.getCurrent().getRemoveAdsProduct();
      setContentView(R.layout.activity_remove_ads);
      setSupportActionBar((Toolbar) findViewById(R.id.activity_remove_ads_toolbar));
      // getSupportActionBar is non-null here because the toolbar was just set; the up arrow
      // arrives as android.R.id.home in onOptionsItemSelected.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.purchaseButton = findViewById(R.id.activity_remove_ads_purchase_button);
      this.purchaseButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(final View view) {
            doPurchase();
         }
      });
   }

   @Override
   protected void onStart() {
      super.onStart();
      // A new manager on every start matches the disconnect in onStop.
      this.iapManager = new InAppManager(this);
      // Price first, then ownership; tag(this) lets onStop cancel the chain, asVoid drops the
      // SkuDetails so the next step can start the ownership promise, and the final error handler
      // logs, shows a snackbar and closes the screen.
      this.iapManager
         .getDetails(this.removeAdsProduct)
         .tag(this)
         .then(new Promise.OnResult<SkuDetails>() {
            @Override
            public void onResult(final SkuDetails result) throws Exception {
               onSkuDetailsReceived(result);
            }
         })
         .asVoid()
         .then(new Promise.ThenPromise<Unit, Boolean>() {
            @Override
            public Promise<Boolean> transform(final Unit result) {
               return iapManager.isPurchased(removeAdsProduct);
            }
         })
         .then(new Promise.OnResult<Boolean>() {
            @Override
            public void onResult(final Boolean result) throws Exception {
               // Unboxes the Boolean; false leaves the button enabled with its price label.
               if (result) onProductAlreadyPurchased();
            }
         })
         .asVoid()
         .error(new Promise.ErrorHandler() {
            @Override
            public void onError(final Throwable error) {
               logger.error("failed to list IAP", error);
               Snackbar.make(findViewById(android.R.id.content), R.string.failed_to_list_iap, Snackbar.LENGTH_LONG).show();
               finish();
            }
         });
   }

   @Override
   protected void onStop() {
      super.onStop();
      this.iapManager.disconnect();
      // Cancels the chains tagged in onStart and doConsumeIAP; doPurchase does not tag its chain,
      // so this call does not cancel it.
      Promise.cancelTag(this);
   }

   @Override
   public boolean onOptionsItemSelected(final MenuItem item) {
      final int id = item.getItemId();
      if (id == android.R.id.home) {
         finish();
         return true;
      }
      if (id == R.id.action_consume_iap) {
         // The item is inflated only when the feature is on (see onCreateOptionsMenu), so this
         // precondition fails if the id arrives otherwise.
         AssertUtils.precondition(Configuration.getCurrent().hasFeature(Configuration.Feature.CONSUME_IAP), "this code path shall not be called unless wa are running in DEBUG mode");
         doConsumeIAP();
         return true;
      }

      return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onCreateOptionsMenu(final Menu menu) {
      super.onCreateOptionsMenu(menu);
      if (Configuration.getCurrent().hasFeature(Configuration.Feature.CONSUME_IAP)) {
         getMenuInflater().inflate(R.menu.menu_remove_ads, menu);
      }

      // Returns true even when nothing was inflated, keeping whatever the superclass added.
      return true;
   }

   private void doPurchase() {
      // Disabled so a second tap cannot start another purchase; always re-enables it after success
      // or error.
      this.purchaseButton.setEnabled(false);
      this.iapManager
         .purchase(this.removeAdsProduct, this)
         .then(new Promise.OnResult<Unit>() {
            @Override
            public void onResult(final Unit result) throws Exception {
               onPurchaseCompleted();
            }
         })
         .error(new Promise.ErrorHandler() {
            @Override
            public void onError(final Throwable error) {
               onPurchaseError(error);
            }
         })
         .always(new Promise.Always() {
            @Override
            public void onComplete() {
               purchaseButton.setEnabled(true);
            }
         });
   }

   /**
    * Labels the button with the formatted string and the store-supplied price; the precondition
    * rejects a null price before formatting.
    */
   private void onSkuDetailsReceived(final SkuDetails skuDetails) {
      final String price = skuDetails.getPrice();
      AssertUtils.precondition(price != null);

      this.purchaseButton.setText(getString(R.string.activity_remove_ads_purchase_button, price));
   }

   private void onProductAlreadyPurchased() {
      this.purchaseButton.setText(R.string.already_purchased);
      this.purchaseButton.setEnabled(false);
   }

   /**
    * This dialog's only button leads to restartApp.
    */
   private void onPurchaseCompleted() {
      logger.info("purchase completed, houray !");

      new AlertDialog.Builder(this, R.style.DialogStyle)
         .setTitle(R.string.iap_purchase_completed)
         .setMessage(R.string.iap_purchase_completed_message)
         .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
               restartApp();
            }
         })
         .create().show();
   }

   private void restartApp() {
      // BootstrapActivity is started with two null arguments; the fade has to be set right after
      // startActivity to apply to this switch, and finish removes this screen from the stack.
      startActivity(BootstrapActivity.Companion.newIntent(this, null, null));
      overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
      finish();
   }

   /**
    * USER_CANCELED is logged and dropped; other billing errors show their message, e.g. "Got
    * unexpected response code " plus the code and ", Network connection is down", with retry via
    * doPurchase or cancel to close; any other Throwable is logged and fails the precondition.
    */
   private void onPurchaseError(final Throwable error) {
      logger.error("failed to purchase", error);

      // rethrow to dispatch on the error type
      try {
         throw error;
      } catch (final BillingClientUtils.BillingClientError e) {
         // Backing out of the purchase sheet is not treated as a failure, so no dialog is shown.
         if (e.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            logger.debug("swallow the error, as it is user initiated");
            return;
         }

         new AlertDialog.Builder(this, R.style.DialogStyle)
            .setTitle(R.string.iap_purchase_failed)
            .setMessage(e.getMessage())
            .setPositiveButton(R.string.mvmc_retry, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(final DialogInterface dialog, final int which) {
                  doPurchase();
               }
            })
            .setNegativeButton(R.string.mvmc_cancel, new DialogInterface.OnClickListener() {
               @Override
               public void onClick(final DialogInterface dialog, final int which) {
                  finish();
               }
            })
            .create()
            .show();
      } catch (final Throwable e) {
         logger.info("discarded error", error);
         AssertUtils.precondition(false, "should not get there");
      }
   }

   /**
    * Reached from the CONSUME_IAP menu item: consumes the product so it can be bought again and
    * closes the screen on success, while failure offers a retry of this same call or closing; the
    * chain is tagged, so onStop cancels it.
    */
   private void doConsumeIAP() {
      this.iapManager
         .consume(this.removeAdsProduct)
         .tag(this)
         .then(new Promise.OnResult<Unit>() {
            @Override
            public void onResult(final Unit result) throws Exception {
               RemoveAdsActivity.this.finish();
            }
         })
         .error(new Promise.ErrorHandler() {
            @Override
            public void onError(final Throwable error) {
               new AlertDialog.Builder(RemoveAdsActivity.this, R.style.DialogStyle)
                  .setTitle(R.string.iap_purchase_failed)
                  .setMessage(error.getMessage())
                  .setPositiveButton(R.string.mvmc_retry, new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(final DialogInterface dialog, final int which) {
                        doConsumeIAP();
                     }
                  })
                  .setNegativeButton(R.string.mvmc_cancel, new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                     }
                  })
                  .create()
                  .show();
            }
         });
   }
}
