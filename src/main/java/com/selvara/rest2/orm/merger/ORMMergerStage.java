/*
 * Merges mapped resources into an ORM store in a single transaction and returns the URIs of the
 * top-level rows written. process takes the coordinator from the extras and accepts either one
 * resource or a collection. merge works recursively on each resource. It looks for an existing row
 * by the resource's keys, then merges each to-one relation first so its row id can go into the
 * reference column. It next updates or inserts the row itself. Finally it merges each to-many
 * child with a back-reference to this row, and nulls the reference on earlier children that are
 * not among the new ones. URIs touched at every level are gathered in MergerResult and handed back
 * to the coordinator as the transaction's changes.
 */
package com.selvara.rest2.orm.merger;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.selvara.orm.Entity;
import com.selvara.orm.ManagedObjectContext;
import com.selvara.orm.PersistentStoreChanges;
import com.selvara.orm.PersistentStoreCoordinator;
import com.selvara.orm.Q;
import com.selvara.orm.Query;
import com.selvara.orm.QuerySet;
import com.selvara.orm.fields.Field;
import com.selvara.orm.fields.Relationship;
import com.selvara.rest2.resourceprocessor.mapper.MappedResource;
import com.selvara.rest2.resourceprocessor.merger.BasicMergerStage;
import com.selvara.rest2.resourceprocessor.pipeline.PipelineException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stage that merges the MappedResource(s) received in input into the PersistentStoreCoordinator passed in the extras under {@link #EXTRAS_PSC}.
 */
public class ORMMergerStage extends BasicMergerStage {
  private static Logger logger = LoggerFactory.getLogger(ORMMergerStage.class);
  /**
   * This is the extras key under which process expects the PersistentStoreCoordinator.
   */
  public static String EXTRAS_PSC = "ORM_MERGER_STAGE_EXTRA_PSC";

  /**
   * Holds the URIs written by one merge call and all its recursive calls; topLevelsUri is the row
   * that call itself inserted or updated.
   */
  private final class MergerResult {
    public Uri topLevelsUri;
    public Collection<Uri> updatedUris;
    public Collection<Uri> insertedUris;
    public Collection<Uri> deletedUris;

    /**
     * Appends only the three lists and never copies topLevelsUri. A null list on either side
     * counts as empty, and a list this object lacks is copied rather than shared, so later appends
     * leave the twin's list untouched.
     */
    public MergerResult addAll(MergerResult twinResult) {
      if (twinResult.updatedUris != null) {
        if (this.updatedUris == null)
          this.updatedUris = new ArrayList<Uri>(twinResult.updatedUris);
        else
          this.updatedUris.addAll(twinResult.updatedUris);
      }

      if (twinResult.insertedUris != null) {
        if (this.insertedUris == null)
          this.insertedUris = new ArrayList<Uri>(twinResult.insertedUris);
        else
          this.insertedUris.addAll(twinResult.insertedUris);
      }

      if (twinResult.deletedUris != null) {
        if (this.deletedUris == null)
          this.deletedUris = new ArrayList<Uri>(twinResult.deletedUris);
        else
          this.deletedUris.addAll(twinResult.deletedUris);
      }

      return this;
    }

    /**
     * The top-level URI comes first, then deleted, inserted and updated. Duplicates are kept: a
     * top-level URI that is also in insertedUris appears twice.
     */
    public List<Uri> allUris() {
      int size = 0;
      if (topLevelsUri != null)
        size += 1;
      if (this.deletedUris != null)
        size += this.deletedUris.size();
      if (this.insertedUris != null)
        size += this.insertedUris.size();
      if (this.updatedUris != null)
        size += this.updatedUris.size();

      List<Uri> result = new ArrayList<Uri>(size);

      if (topLevelsUri != null)
        result.add(topLevelsUri);
      if (this.deletedUris != null)
        result.addAll(this.deletedUris);
      if (this.insertedUris != null)
        result.addAll(this.insertedUris);
      if (this.updatedUris != null)
        result.addAll(this.updatedUris);

      return result;
    }
  }

  @Override
  public Object process(Object input, Map<String, Object> extras) throws PipelineException {
    PersistentStoreCoordinator psc = null;

    if (extras != null) {
      psc = (PersistentStoreCoordinator) extras.get(EXTRAS_PSC);
    }
    // The method throws when extras is null, the key is missing, or it maps to null.
    if (psc == null) {
      throw new PipelineException("PSC is required");
    }

    final Collection<MappedResource> resources;
    // A single resource is wrapped in a one-element list so the loop below handles both forms of
    // input alike.
    if (MappedResource.class.isInstance(input)) {
      resources = new ArrayList<MappedResource>(1) {
        {
          add((MappedResource) input);
        }
      };
    } else {
      // It will fail if the input are bad anyways ;)
      resources = (Collection<MappedResource>) input;
    }

    // One context is shared by every merge in this call, including the recursive ones.
    final ManagedObjectContext moc = new ManagedObjectContext(psc);

    // Holds the top-level URIs in input order; the transaction closure fills it, and process
    // returns it.
    final List<Uri> merged = new ArrayList<Uri>(resources.size());

    psc.withTransaction(new PersistentStoreCoordinator.Closure() {
      public PersistentStoreChanges run(SQLiteDatabase db) {
        MergerResult result = new MergerResult();
        // The lists are created up front so addAll appends into them; the union becomes the
        // PersistentStoreChanges for the transaction.
        result.insertedUris = new ArrayList<Uri>(resources.size());
        result.updatedUris = new ArrayList<Uri>(resources.size());
        result.deletedUris = new ArrayList<Uri>(0);

        for (MappedResource resource : resources) {
          MergerResult twinResult = merge(moc, resource);
          result.addAll(twinResult);

          if (twinResult.topLevelsUri != null)
            merged.add(twinResult.topLevelsUri);
        }

        return new PersistentStoreChanges(result.updatedUris, result.insertedUris, result.deletedUris);
      }
    });

    return merged;
  }

  private MergerResult merge(ManagedObjectContext moc, final MappedResource mappedResource) {
    return merge(moc, mappedResource, null);
  }

  /**
   * reverseRelationship is the relationship through which the parent reached this resource, or
   * null at the top level; it decides below whether old references may be cleared.
   */
  private MergerResult merge(ManagedObjectContext moc, final MappedResource mappedResource, Relationship reverseRelationship) {
    Entity entity = moc.getPersistentStoreCoordinator().getEntity(mappedResource.getName());

    QuerySet objectFound = moc.getObjects(entity).filter(mappedResource.getKeys());
    // This is true when a row matching the keys already exists, which selects the update branch
    // instead of insert.
    boolean addInsteadOfUpdate = objectFound.uris().size() > 0;

    int count = objectFound.uris().size();
    if (count > 1)
      throw new RuntimeException(String.format("Unexpected count. Got %d items, expected 1", objectFound.uris().size()));

    MergerResult allResults = new MergerResult();

    // Keys go in first, so a field with the same name as a key overwrites the key's value.
    ContentValues cv = new ContentValues();
    cv.putAll(mappedResource.getKeys());
    if (mappedResource.hasFields())
      cv.putAll(mappedResource.getFields());

    List<Uri> updateUris = new ArrayList<Uri>();
    List<Uri> insertUris = new ArrayList<Uri>();
    List<Uri> deleteUris = new ArrayList<Uri>();

    // To-one relations are resolved before the row is written because the related row's id must be
    // in cv; to-many relations and relations without a reference column are skipped here.
    if (mappedResource.hasRelations()) {
      // Resolve all to one
      for (Map.Entry<String, Relationship> currentRelationshipEntry : entity.getRelationships().entrySet()) {
        Relationship currentRelationship = currentRelationshipEntry.getValue();
        String currentRelationshipName = currentRelationshipEntry.getKey();

        if (currentRelationship.isToManyRelationship())
          continue;

        if (currentRelationship.getReferenceFieldName() == null)
          continue;

        MappedResource currentResource = (MappedResource) mappedResource.getRelations().get(currentRelationshipName);
        // This is a To ONE relationship, and currentResource MUST not be a List. (or else, we throw an exception :)

        if (currentResource == null) {
          // A missing related resource sets the reference column to null, which clears an old link
          // when the row is updated.
          cv.putNull(currentRelationship.getReferenceFieldName());
        } else {
          // The related resource is merged recursively and the id parsed from its top-level URI is
          // stored. For example, a related URI ending in /7 stores 7 in the reference column.
          MergerResult twinResult = merge(moc, currentResource, currentRelationship);
          allResults.addAll(twinResult);

          long id = ContentUris.parseId(twinResult.topLevelsUri);
          cv.put(currentRelationship.getReferenceFieldName(), id);
        }
      }
    }

    Uri topLevelUri;

    // Process entity
    if (addInsteadOfUpdate) {
      // Update the item found with the filter.
      topLevelUri = (Uri) objectFound.uris().get(0);

      // We don't want to write keys through an UPDATE
      ContentValues cvWithoutPk = new ContentValues(cv);
      // Key columns are removed so the UPDATE only changes non-key values.
      for (Map.Entry<String, Object> entry : mappedResource.getKeys().valueSet()) {
        cvWithoutPk.remove(entry.getKey());
      }

      // When only keys were given, no UPDATE runs and the row is not reported as updated, though
      // its URI is still this call's top-level URI.
      if (cvWithoutPk.size() > 0) {
        // Update the object
        int updates = objectFound.update(cvWithoutPk);
        // Any count other than exactly one updated row throws.
        if (updates != 1)
          throw new RuntimeException(String.format("Unexpected updates count. Got %d, expected 1", updates));

        updateUris.addAll(objectFound.uris());
      }
    } else {
      // INSERT
      // ------
      topLevelUri = new Query(entity).insert(moc, cv);

      insertUris.add(topLevelUri);
    }

    // To-many relations come after the row exists because each child's back-reference needs this
    // row's id.
    if (mappedResource.hasRelations()) {
      //  Resolve all to many (to one relationships are processed above)
      for (Map.Entry<String, Relationship> currentRelationshipEntry : entity.getRelationships().entrySet()) {
        Relationship currentRelationship = currentRelationshipEntry.getValue();
        String currentRelationshipName = currentRelationshipEntry.getKey();
        String reverseRelationName = currentRelationship.getInverseRelationshipName();
        Entity reverseEntity = moc.getPersistentStoreCoordinator().getEntity(currentRelationship.getRelatedEntityName());
        // TODO? Check entity relationship and reverse entity
        Relationship currentReverseRelationship = reverseEntity.getRelationships().get(reverseRelationName);
        if (currentRelationship.isToManyRelationship()) {
          List<MergerResult> twinResults;

          // When relations are null or have no entry for this name, twinResults stays null and
          // clearing old children is skipped.
          Object rawCurrentResources = mappedResource.getRelations() == null ? null : mappedResource.getRelations().get(currentRelationshipName);

          if (rawCurrentResources == null) {
            twinResults = null;
          } else {
            twinResults = new ArrayList<MergerResult>();

            for (MappedResource currentResource : (Collection<MappedResource>) rawCurrentResources) {
              // Check that the reverse relationship is set on the embed items
              if (currentReverseRelationship.isToManyRelationship()) {
                throw new RuntimeException(String.format("Many to many relations are not supported: %s/%s <-> %s/%s", entity.getName(),
                    currentRelationshipName, reverseEntity.getName(), reverseRelationName));
              }

              // A child without its own back-reference receives a stub resource holding only this
              // row's id, so the child's to-one pass writes that id into its reference column. The
              // stub is put into the child's own relations map.
              MappedResource reverseResource = (MappedResource) currentResource.getRelations().get(reverseRelationName);
              if (reverseResource == null) {
                ContentValues reverseKeys = new ContentValues();
                reverseKeys.put("id", ContentUris.parseId(topLevelUri));
                currentResource.getRelations().put(reverseRelationName, new MappedResource(entity.getName(), reverseKeys, null, null));
              }
              // currentRelationship is passed as the child's reverseRelationship.
              MergerResult currentTwinResult = merge(moc, currentResource, currentRelationship);
              allResults.addAll(currentTwinResult);
              twinResults.add(currentTwinResult);
            }
          }

          // CHECK IF THERE IS ANY DATA FROM THE REVERSE RELATIONSHIP...
          //
          // And MAKE SURE that the REVERSE relationship's ReferenceObject is correct

          if (twinResults != null) {
            if (currentReverseRelationship.isToManyRelationship() == false) {
              // When this resource was itself reached through the relationship that is the inverse
              // here, existing references are left as they are.
              if (sameRelationship(currentReverseRelationship, reverseRelationship)) {
                // Same reverse relation: on both sides we had found a reference step to the other side.
                // We don't wipe any precedent reference.
              } else if (((Field) reverseEntity.getFields().get(currentReverseRelationship.getReferenceFieldName())).nullable() == false) {
                logger.warn("Warning, we can't nullify non nullable field (Delete cascade is not supported yet). Old inverse relationship will remain.");
              } else {
                // These are the URIs touched by all child merges, filtered to those whose first
                // path segment is the related entity's name, so rows of other entities stay out of
                // the id list.
                Set<Uri> replacingUris = new HashSet<Uri>();
                for (MergerResult twimResult : twinResults)
                  replacingUris.addAll(twimResult.allUris());

                // All replacing Uri should  be of same entity
                CollectionUtils.filter(replacingUris, new Predicate<Uri>() {
                  @Override
                  public boolean evaluate(Uri t) {
                    List<String> pathSegments = t.getPathSegments();
                    return pathSegments.size() > 0 && pathSegments.get(0).equals(reverseEntity.getName());
                  }
                });

                // This nulls the reference on related rows that point to this row but were not in
                // this merge. For example, row 5 had children 1, 2 and 3 and the input lists 2 and
                // 3, so child 1's reference is set to null and its URI is reported as updated.
                Q replacedCurrent = new Q(currentReverseRelationship.getReferenceFieldName(), Q.Comparator.Equals, ContentUris.parseId(topLevelUri));
                Q notReplacing = Q.inUris("id", replacingUris).negate();
                Query filter = new Query(reverseEntity);
                filter.add(replacedCurrent.and(notReplacing));
                ContentValues pke = new ContentValues();
                pke.putNull(currentReverseRelationship.getReferenceFieldName());
                Collection<Uri> remainingUris = filter.update(moc, pke);
                if (remainingUris.size() > 0)
                  updateUris.addAll(remainingUris);
              }
            }
          }

          // A to-many inverse throws even when no child data was given.
          if (currentReverseRelationship.isToManyRelationship()) {
            throw new RuntimeException(String.format("Many to many relations are not supported: %s/%s <-> %s/%s", entity.getName(),
                currentRelationshipName, reverseEntity.getName(), reverseRelationName));
          }
        } else {
          // To ONE was already fully set above
        }
      }
    }

    // This call's own lists are appended after its children's, and topLevelsUri is set afterwards
    // because addAll never copies it.
    MergerResult ownResult = new MergerResult();
    ownResult.insertedUris = insertUris;
    ownResult.updatedUris = updateUris;
    ownResult.deletedUris = deleteUris;
    allResults.addAll(ownResult);
    allResults.topLevelsUri = topLevelUri;
    return allResults;
  }

  /**
   * Two relationships count as the same when they are the same object (two nulls included), or
   * when both are non-null with equal to-many flag, reference field name and related entity name.
   */
  private static boolean sameRelationship(Relationship r1, Relationship r2) {
    if (r1 == r2)
      return true;

    if (r1 == null || r2 == null)
      return false;

    return r1.isToManyRelationship() == r2.isToManyRelationship() && r1.getReferenceFieldName().equals(r2.getReferenceFieldName())
        && r1.getRelatedEntityName().equals(r2.getRelatedEntityName());
  }

}
