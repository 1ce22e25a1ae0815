package io.evrovel.piramitdanismanlik.piramitandroid.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * The app schedules no job, so no tag maps to one.
 */
public class DemoJobCreator implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        return null;
    }
}
