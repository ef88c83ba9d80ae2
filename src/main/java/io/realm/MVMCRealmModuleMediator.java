/*
 * Routes Realm operations for a fixed set of ten model types to the matching per-model proxy
 * classes, so the library can create, copy, insert, parse and describe these objects without
 * knowing the models itself. Most methods compare a Class, or a short name, against the ten model
 * classes in a fixed order and call the matching proxy's static method; when nothing matches they
 * throw the exception built by getMissingProxyClassException. Methods that take an object first
 * recover its model class: a RealmObjectProxy instance maps to its superclass, anything else to
 * its own class. The one piece of shared state is the unmodifiable MODEL_CLASSES set, while
 * newInstance fills the BaseRealm object context just before building a proxy and clears it
 * afterwards. The two collection methods route every element by the class of the first one.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.List;
import java.util.Set;

/**
 * Warnings are suppressed for the whole class because the heavy use of unchecked casts and raw
 * class comparisons would otherwise flood the build; the RealmModule annotation marks it as the
 * module that declares these ten models to Realm.
 */
@SuppressWarnings("all")
@io.realm.annotations.RealmModule
class MVMCRealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Holds the ten model classes this module serves; every dispatch chain below tests exactly
     * these ten, so a model added here also needs a branch in each method, or calls for it end in
     * getMissingProxyClassException.
     */
    private static final java.util.Set<Class<? extends io.realm.RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 10 matches the count of classes added below; HashSet iteration
        // order is not insertion order, so callers must not rely on the order in which classes
        // come back.
        java.util.Set<Class<? extends io.realm.RealmModel>> modelClasses = new java.util.HashSet<>(10);
        // Each entry is the plain model class, never a proxy class, which is why methods below map
        // proxy instances back to their superclass before comparing.
        modelClasses.add(com.selvara.mvmc.models.gdpr.GdprConsent.class);
        modelClasses.add(com.selvara.mvmc.models.ecommerce.Order.class);
        modelClasses.add(com.selvara.mvmc.models.ecommerce.Checkout.class);
        modelClasses.add(com.selvara.mvmc.models.ecommerce.CartItem.class);
        modelClasses.add(com.selvara.mvmc.models.ecommerce.Cart.class);
        modelClasses.add(com.selvara.mvmc.models.autowash.AutoWashProduct.class);
        modelClasses.add(com.selvara.mvmc.models.autowash.AutoWashOffer.class);
        modelClasses.add(com.selvara.mvmc.models.autowash.AutoWashDelivery.class);
        modelClasses.add(com.selvara.mvmc.models.autowash.AutoWash.class);
        modelClasses.add(com.selvara.mvmc.models.accounts.MVMCUser.class);
        // Wrapping in an unmodifiable view means a caller that tries to add or remove a class gets
        // an UnsupportedOperationException instead of silently changing the module's contents.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns the same shared set on every call rather than a copy; this is acceptable only
     * because the set was wrapped as unmodifiable when the class loaded.
     */
    @Override
    public java.util.Set<Class<? extends io.realm.RealmModel>> getModelClasses() {
        // No allocation happens here, so repeated calls are cheap and all return the identical
        // object.
        return MODEL_CLASSES;
    }

    /**
     * Builds the schema each model is expected to have by asking every proxy for its own
     * OsObjectSchemaInfo, keyed by the plain model class.
     */
    @Override
    public java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh HashMap is created on each call, so callers may modify the result without
        // affecting later calls; the capacity of 10 equals the ten entries that follow.
        java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new java.util.HashMap<>(10);
        // Each value comes from the proxy's static getExpectedObjectSchemaInfo, so this map
        // contains no schema details of its own and only pairs classes with what their proxies
        // report.
        infoMap.put(com.selvara.mvmc.models.gdpr.GdprConsent.class, io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.ecommerce.Order.class, io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.ecommerce.Checkout.class, io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.ecommerce.CartItem.class, io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.ecommerce.Cart.class, io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.autowash.AutoWashProduct.class, io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.autowash.AutoWashOffer.class, io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.autowash.AutoWashDelivery.class, io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.autowash.AutoWash.class, io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.selvara.mvmc.models.accounts.MVMCUser.class, io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.getExpectedObjectSchemaInfo());
        // The returned map has exactly the ten keys found in MODEL_CLASSES, one per model, and no
        // others.
        return infoMap;
    }

    /**
     * Creates the column lookup for one model by handing the live schema info to that model's
     * proxy; the result is what copyOrUpdate later fetches back through
     * realm.getSchema().getColumnInfo and casts to the model-specific type.
     */
    @Override
    public io.realm.internal.ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base-class check runs before any comparison, so an argument it rejects never reaches
        // the dispatch chain.
        checkClass(clazz);

        // Matching uses equals on the Class, so only the exact model class matches; passing a
        // proxy subclass such as the Order proxy class would fall through every branch and reach
        // the throw at the end.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            return io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.createColumnInfo(schemaInfo);
        }
        // The helper returns an exception rather than throwing it itself, which is why the throw
        // keyword appears here; this also lets the compiler see that the method never falls off
        // the end without a value.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to the short internal class name, the exact inverse of getClazzImpl:
     * Cart.class gives "Cart", and getClazzImpl("Cart") gives Cart.class back.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // As in createColumnInfo, the base-class check comes before the comparisons, so a rejected
        // argument never reaches the chain of equals tests.
        checkClass(clazz);

        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            // The name is the bare simple class name without a package, so two models with the
            // same simple name in different packages could not both be served by this mapping.
            return "GdprConsent";
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return "Order";
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return "Checkout";
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return "CartItem";
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return "Cart";
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return "AutoWashProduct";
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return "AutoWashOffer";
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return "AutoWashDelivery";
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return "AutoWash";
        }
        if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return "MVMCUser";
        }
        // Reached only for a class that passed the check but is not one of the ten models.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Resolves a short class name back to its model class; the comparisons are exact and case
     * sensitive, so "cart" or "Cart " with a trailing space matches nothing and ends in the
     * exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // The name is validated before any equals call, so a rejected name never reaches the
        // comparisons below.
        checkClassName(className);

        // String.equals is a whole-string comparison, so "CartItem" does not match the "Cart"
        // branch even though it starts with it; the order of these branches therefore has no
        // effect on the result.
        if (className.equals("GdprConsent")) {
            return com.selvara.mvmc.models.gdpr.GdprConsent.class;
        }
        if (className.equals("Order")) {
            return com.selvara.mvmc.models.ecommerce.Order.class;
        }
        if (className.equals("Checkout")) {
            return com.selvara.mvmc.models.ecommerce.Checkout.class;
        }
        if (className.equals("CartItem")) {
            return com.selvara.mvmc.models.ecommerce.CartItem.class;
        }
        // Example: getClazzImpl("Cart") skips the GdprConsent, Order, Checkout and CartItem
        // branches and returns Cart.class here on the fifth test.
        if (className.equals("Cart")) {
            return com.selvara.mvmc.models.ecommerce.Cart.class;
        }
        if (className.equals("AutoWashProduct")) {
            return com.selvara.mvmc.models.autowash.AutoWashProduct.class;
        }
        if (className.equals("AutoWashOffer")) {
            return com.selvara.mvmc.models.autowash.AutoWashOffer.class;
        }
        if (className.equals("AutoWashDelivery")) {
            return com.selvara.mvmc.models.autowash.AutoWashDelivery.class;
        }
        if (className.equals("AutoWash")) {
            return com.selvara.mvmc.models.autowash.AutoWash.class;
        }
        if (className.equals("MVMCUser")) {
            return com.selvara.mvmc.models.accounts.MVMCUser.class;
        }
        // Uses the String overload of getMissingProxyClassException, because here only a name is
        // known and no Class object exists.
        throw getMissingProxyClassException(className);
    }

    /**
     * Builds an empty proxy object for a model and binds it to an existing row; the realm, row,
     * column info, default-value flag and excluded fields travel through the shared object context
     * instead of constructor arguments.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, io.realm.internal.ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and reused for both set and clear, so the same
        // instance that was filled is the one emptied in the finally block.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before the class check and before any proxy is constructed,
            // because the no-argument proxy constructors receive nothing else; baseRealm arrives
            // as Object and is cast to BaseRealm here, so a value of any other type fails with a
            // ClassCastException.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check sits inside the try, so even when it fails the finally block still
            // clears the context that was just set.
            checkClass(clazz);

            if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
                // clazz.cast turns the proxy back into the caller's type E; this succeeds because
                // each proxy class extends the model class it is created for.
                return clazz.cast(new io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy());
            }
            if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
                return clazz.cast(new io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy());
            }
            // A class that passes the check but is not one of the ten still reaches the finally
            // block before this exception leaves the method.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing on both the normal and the exceptional path prevents a later newInstance
            // call on the same context from seeing a stale row or realm left over from this one.
            objectContext.clear();
        }
    }

    /**
     * Reports whether a model has a primary key; all ten models here do, so the answer depends
     * only on whether the class belongs to one of them.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Unlike most methods in this class, matching uses isAssignableFrom, so a proxy subclass
        // also matches: the Order proxy class passed in returns true from the Order branch, while
        // an exact equals test would have missed it.
        if (com.selvara.mvmc.models.gdpr.GdprConsent.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.ecommerce.Order.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.ecommerce.Checkout.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.ecommerce.CartItem.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.ecommerce.Cart.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.autowash.AutoWashProduct.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.autowash.AutoWashOffer.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.autowash.AutoWashDelivery.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.autowash.AutoWash.class.isAssignableFrom(clazz)) {
            return true;
        } else if (com.selvara.mvmc.models.accounts.MVMCUser.class.isAssignableFrom(clazz)) {
            return true;
        } else {
            // An unknown class returns false here instead of throwing, which differs from
            // isEmbedded and the other dispatch methods.
            return false;
        }
    }

    /**
     * Copies an unmanaged object into the realm, or updates the matching existing row when update
     * is true, delegating to the model's proxy together with its column info, the shared cache of
     * already copied objects and the import flags.
     */
    @Override
    public  <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, java.util.Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The class is derived from the object itself, so no checkClass runs first; an unmanaged
        // instance of a user subclass of a model keeps its own class, matches no branch and ends
        // in the exception.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            // The column info comes from the realm's schema and is cast to the model-specific
            // ColumnInfo subtype that the proxy expects; update, cache and flags are passed on
            // unchanged so nested copies share one cache.
            return clazz.cast(io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.GdprConsentColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.gdpr.GdprConsent.class), (com.selvara.mvmc.models.gdpr.GdprConsent) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.OrderColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.ecommerce.Order.class), (com.selvara.mvmc.models.ecommerce.Order) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.CheckoutColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.ecommerce.Checkout.class), (com.selvara.mvmc.models.ecommerce.Checkout) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.CartItemColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.ecommerce.CartItem.class), (com.selvara.mvmc.models.ecommerce.CartItem) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.CartColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.ecommerce.Cart.class), (com.selvara.mvmc.models.ecommerce.Cart) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWashProduct.class), (com.selvara.mvmc.models.autowash.AutoWashProduct) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.AutoWashOfferColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWashOffer.class), (com.selvara.mvmc.models.autowash.AutoWashOffer) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.AutoWashDeliveryColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWashDelivery.class), (com.selvara.mvmc.models.autowash.AutoWashDelivery) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.AutoWashColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWash.class), (com.selvara.mvmc.models.autowash.AutoWash) obj, update, cache, flags));
        }
        if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.copyOrUpdate(realm, (io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.MVMCUserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.accounts.MVMCUser.class), (com.selvara.mvmc.models.accounts.MVMCUser) obj, update, cache, flags));
        }
        // Reached when the derived class is none of the ten models, for example an object of a
        // model class this module does not contain.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Inserts one object and returns the long produced by the proxy's insert; the cache maps
     * objects already written during this operation to their longs so nested references can reuse
     * them.
     */
    @Override
    public long insert(Realm realm, RealmModel object, java.util.Map<RealmModel,Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Example: an unmanaged CartItem has class CartItem, while a managed one is a proxy whose
        // superclass is CartItem; both reach the CartItem branch and the same proxy insert.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            return io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.insert(realm, (com.selvara.mvmc.models.gdpr.GdprConsent) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insert(realm, (com.selvara.mvmc.models.ecommerce.Order) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.insert(realm, (com.selvara.mvmc.models.ecommerce.Checkout) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.insert(realm, (com.selvara.mvmc.models.ecommerce.CartItem) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.insert(realm, (com.selvara.mvmc.models.ecommerce.Cart) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insert(realm, (com.selvara.mvmc.models.autowash.AutoWashProduct) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insert(realm, (com.selvara.mvmc.models.autowash.AutoWashOffer) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.insert(realm, (com.selvara.mvmc.models.autowash.AutoWashDelivery) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insert(realm, (com.selvara.mvmc.models.autowash.AutoWash) object, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.insert(realm, (com.selvara.mvmc.models.accounts.MVMCUser) object, cache);
        } else {
            // Because the class comes from the object instead of a caller-supplied Class, no
            // checkClass call precedes the chain, and an unknown type surfaces only here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by writing the first element on its own and then passing the
     * iterator, already moved past that element, to the same proxy's bulk insert.
     */
    @Override
    public void insert(Realm realm, java.util.Collection<? extends RealmModel> objects) {
        // A single iterator is shared by both steps, so the bulk insert starts at the second
        // element and the first is never written twice.
        java.util.Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection, and the same map is used for the first element and
        // the rest, so an object written in the first step is known to the bulk step.
        java.util.Map<RealmModel,Long> cache = new java.util.HashMap<>(objects.size());
        // An empty collection skips everything and the method returns without touching the realm.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            // The class of the first element alone chooses the proxy; the remaining elements are
            // handed to that same proxy without being checked here, so the collection is expected
            // to hold one model type.
            if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
                io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.insert(realm, (com.selvara.mvmc.models.gdpr.GdprConsent) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
                io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insert(realm, (com.selvara.mvmc.models.ecommerce.Order) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
                io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.insert(realm, (com.selvara.mvmc.models.ecommerce.Checkout) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
                io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.insert(realm, (com.selvara.mvmc.models.ecommerce.CartItem) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
                io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.insert(realm, (com.selvara.mvmc.models.ecommerce.Cart) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
                io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insert(realm, (com.selvara.mvmc.models.autowash.AutoWashProduct) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
                io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insert(realm, (com.selvara.mvmc.models.autowash.AutoWashOffer) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
                io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.insert(realm, (com.selvara.mvmc.models.autowash.AutoWashDelivery) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
                io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insert(realm, (com.selvara.mvmc.models.autowash.AutoWash) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
                io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.insert(realm, (com.selvara.mvmc.models.accounts.MVMCUser) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // With a single-element collection hasNext is false here, so only the single-object
            // insert runs.
            if (iterator.hasNext()) {
                // The same class test is repeated rather than stored, so this chain must stay in
                // step with the one above; example: for [a, b, c] of CartItem, a went through the
                // single insert and b and c go through the iterator overload here.
                if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
                    // This is the iterator overload of the proxy's insert, distinct from the
                    // single-object form above, and it consumes the iterator to its end.
                    io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
                    io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
                    io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
                    io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
                    io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
                    io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
                    io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
                    io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
                    io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
                    io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as insert, but each proxy's insertOrUpdate is called, so an object whose
     * primary key already exists updates that row instead of being added as a new one.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, java.util.Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The derived class picks the proxy, and the long the proxy returns is passed back to the
        // caller unchanged.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            return io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.gdpr.GdprConsent) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.ecommerce.Order) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.ecommerce.Checkout) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.ecommerce.CartItem) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.ecommerce.Cart) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.autowash.AutoWashProduct) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.autowash.AutoWashOffer) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.autowash.AutoWashDelivery) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.autowash.AutoWash) obj, cache);
        } else if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.accounts.MVMCUser) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate using the same first-element routing and shared iterator
     * as the collection insert above.
     */
    @Override
    public void insertOrUpdate(Realm realm, java.util.Collection<? extends RealmModel> objects) {
        java.util.Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache per call spans both the first element and the rest, and it is sized to the
        // whole collection.
        java.util.Map<RealmModel,Long> cache = new java.util.HashMap<>(objects.size());
        // An empty collection does nothing; otherwise the first element both sets the target proxy
        // and is written before the iterator is passed on.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());
            if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
                io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.gdpr.GdprConsent) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
                io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.ecommerce.Order) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
                io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.ecommerce.Checkout) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
                io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.ecommerce.CartItem) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
                io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.ecommerce.Cart) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
                io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.autowash.AutoWashProduct) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
                io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.autowash.AutoWashOffer) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
                io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.autowash.AutoWashDelivery) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
                io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.autowash.AutoWash) object, cache);
            } else if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
                io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.insertOrUpdate(realm, (com.selvara.mvmc.models.accounts.MVMCUser) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Runs only when more than one element was given; the rest of the iterator goes to the
            // matching proxy's iterator overload of insertOrUpdate.
            if (iterator.hasNext()) {
                if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
                    io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
                    io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
                    io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
                    io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
                    io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
                    io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
                    io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
                    io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
                    io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
                    io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object from a JSONObject, or updates an existing one when update is true, through
     * the model's proxy; a JSONException raised while reading fields propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, org.json.JSONObject json, boolean update)
        throws org.json.JSONException {
        // The check on the caller-supplied class comes first because, unlike copyOrUpdate, there
        // is no object here to derive the class from.
        checkClass(clazz);

        // Matching is by exact class, and the proxy's result is cast back to E, which succeeds
        // because proxies return instances of their model type.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // A class that passed the check but is none of the ten models ends here, after the JSON
        // has not been read at all.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates an object by reading fields from an android.util.JsonReader stream through the
     * model's proxy; an IOException from the reader propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        // The class comes from the caller, so it is checked before the reader is passed to any
        // proxy.
        checkClass(clazz);

        // The reader is handed over as it is, so the proxy reads from the reader's current
        // position onward.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Makes an unmanaged copy of a managed object, following links down to maxDepth levels and
     * reusing the cache so an object reached twice is copied once.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, java.util.Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // getSuperclass is applied without an instanceof test, so this relies on the argument
        // being a proxy instance; an unmanaged model would yield its parent class instead of its
        // own and fall through to the exception.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            // The literal 0 is the starting depth: with maxDepth 1 the root is copied at depth 0
            // and its direct links at depth 1, per the proxy's depth counting.
            return clazz.cast(io.realm.com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy.createDetachedCopy((com.selvara.mvmc.models.gdpr.GdprConsent) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_OrderRealmProxy.createDetachedCopy((com.selvara.mvmc.models.ecommerce.Order) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy.createDetachedCopy((com.selvara.mvmc.models.ecommerce.Checkout) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CartItemRealmProxy.createDetachedCopy((com.selvara.mvmc.models.ecommerce.CartItem) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_ecommerce_CartRealmProxy.createDetachedCopy((com.selvara.mvmc.models.ecommerce.Cart) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createDetachedCopy((com.selvara.mvmc.models.autowash.AutoWashProduct) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.createDetachedCopy((com.selvara.mvmc.models.autowash.AutoWashOffer) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy.createDetachedCopy((com.selvara.mvmc.models.autowash.AutoWashDelivery) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createDetachedCopy((com.selvara.mvmc.models.autowash.AutoWash) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return clazz.cast(io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy.createDetachedCopy((com.selvara.mvmc.models.accounts.MVMCUser) realmObject, 0, maxDepth, cache));
        }
        // Reached when the superclass of the given object is not one of the ten models.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reports whether a model is an embedded type; none of the ten is, so every known class
     * returns false.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {

        // Matching is by exact equals, so a proxy class passed in does not match any branch and
        // ends in the exception, unlike hasPrimaryKeyImpl which accepts subclasses.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            return false;
        }
        if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            return false;
        }
        // An unknown class throws instead of returning false, so callers learn about an
        // unregistered model here rather than getting a plain answer.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Would copy fields from an unmanaged embedded object into its managed counterpart, but since
     * isEmbedded is false for all ten models, each known class leads to an exception instead.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, java.util.Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // managedObject is a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        // The not-embedded exception is built from the model's fully qualified class name, so the
        // message names the exact model that was wrongly treated as embedded.
        if (clazz.equals(com.selvara.mvmc.models.gdpr.GdprConsent.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.gdpr.GdprConsent");
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Order.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.ecommerce.Order");
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Checkout.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.ecommerce.Checkout");
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.CartItem.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.ecommerce.CartItem");
        }
        if (clazz.equals(com.selvara.mvmc.models.ecommerce.Cart.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.ecommerce.Cart");
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashProduct.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.autowash.AutoWashProduct");
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashOffer.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.autowash.AutoWashOffer");
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWashDelivery.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.autowash.AutoWashDelivery");
        }
        if (clazz.equals(com.selvara.mvmc.models.autowash.AutoWash.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.autowash.AutoWash");
        }
        if (clazz.equals(com.selvara.mvmc.models.accounts.MVMCUser.class)) {
            throw getNotEmbeddedClassException("com.selvara.mvmc.models.accounts.MVMCUser");
        }
        // Reached only when the superclass of managedObject is none of the ten models, which gets
        // the missing-proxy exception rather than the not-embedded one.
        throw getMissingProxyClassException(clazz);
    }
    /**
     * A fixed answer with no inputs, returned identically on every call.
     */
    @Override
    public boolean transformerApplied() {
        // The constant true is the value this mediator reports to the library through the
        // transformerApplied override.
        return true;
    }
}
