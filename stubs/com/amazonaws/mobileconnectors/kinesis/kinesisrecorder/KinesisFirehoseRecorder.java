/*
 * Stand-in for the AWS Kinesis Firehose recorder (aws-android-sdk-kinesis), which no registry
 * serves: a recorder of records in a directory, for a region, with credentials.
 */
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;

/**
 * Only keeps its arguments, unlike the library's recorder, which can save and submit records.
 */
public class KinesisFirehoseRecorder {
    private final File directory;
    private final Regions region;
    private final AWSCredentialsProvider credentialsProvider;

    public KinesisFirehoseRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        this.directory = directory;
        this.region = region;
        this.credentialsProvider = credentialsProvider;
    }
}
