/*
 * Filters file names by a rule chosen at construction: type 0 accepts names made only of digits,
 * types 1 to 5 delegate to static checks from the imported instrumentation and crash-report
 * classes, and any other value uses CrashlyticsReportPersistence.d.
 */
package cc.lansadex.core.background;

import android.text.TextUtils;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 按类型选择过滤规则的文件名过滤器
 **/
public final class ReportFileFilter implements FilenameFilter {

    public final int type;

    public ReportFileFilter(int i) {
        this.type = i;
    }

    @Override
    public final  boolean accept(File file, String s) {

        // The type is fixed at construction, so one instance always applies the same rule;
        // negative values and values above 5 reach the default branch.
        switch (this.type) {
            case 0:
                return TextUtils.isDigitsOnly(s);
            case 1:

                return InstrumentUtility.c(file, s);
            case 2:

                return InstrumentUtility.b(file, s);
            case 3:

                return InstrumentUtility.a(file, s);
            case 4:

                return ErrorReportHandler.c(file, s);
            case 5:

                return CrashlyticsReportPersistence.b(file, s);
            default:

                return CrashlyticsReportPersistence.d(file, s);
        }
    }
}
