/*
 * Realm-stored news item with a read flag kept on the device. Its nested Mapper builds an entity
 * from a remote resource, mapping the snake_case resource fields onto the model's fields and
 * converting publish_time to epoch milliseconds. publishTime is stored in milliseconds and exposed
 * either as a date4j DateTime in the device's default zone or as a java.util.Date.
 */
package com.selvara.newskit2;

import android.net.Uri;
import android.text.TextUtils;

import com.selvara.rest3.Entity;
import com.selvara.rest3.FieldValues;
import com.selvara.rest3.MapperFactory;
import com.selvara.rest3.Resource;

import hirondelle.date4j.DateTime;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.TimeZone;

public class News extends RealmObject {
  @PrimaryKey
  Integer identifier;
  @Required
  String title;
  @Required
  String iconURLString;
  @Required
  String htmlContent;
  String pushTitle;
  @Required
  Long publishTime;

  /** Indicates if the user of the device has read the news. */
  Boolean read;

  public String getHtmlContent() {
    return htmlContent;
  }

  @Deprecated
  public String getIconURLString() {
    return iconURLString;
  }

  /**
   * Returns null for a null or empty string instead of parsing it.
   */
  public Uri getIconUri() {
    if (!TextUtils.isEmpty(iconURLString))
      return Uri.parse(iconURLString);
    else
      return null;
  }

  public Integer getIdentifier() {
    return identifier;
  }

  public DateTime getPublishTime() {
    // The default zone is read at call time, so the same stored instant can give different field
    // values after the zone changes.
    return DateTime.forInstant(publishTime, TimeZone.getDefault());
  }

  public Date getPublishDate() {
    return new Date(publishTime);
  }

  public String getPushTitle() {
    return pushTitle;
  }

  public Boolean getRead() {
    return read;
  }

  public void setRead(Boolean read) {
    this.read = read;
  }

  public String getTitle() {
    return title;
  }

  final static class Mapper implements com.selvara.rest3.Mapper {
    @Override public Entity map(Resource resource, MapperFactory mapperFactory) throws FieldValues.ConversionError {
      // Names the entity after this class's simple name; read is not mapped here, so the entity
      // carries no value for it.
      return new Entity.Builder()
        .name(News.class.getSimpleName())
        .putKey("identifier", resource.identifier())
        .putField("title", resource.fields().getAsString("title"))
        .putField("pushTitle", resource.fields().getAsString("push_title"))
        .putField("iconURLString", resource.fields().getAsString("icon_url"))
        .putField("htmlContent", resource.fields().getAsString("content_html"))
        .putField("publishTime", resource.fields().getAsTimestampMilliseconds("publish_time"))
        .build();
    }
  }
}
