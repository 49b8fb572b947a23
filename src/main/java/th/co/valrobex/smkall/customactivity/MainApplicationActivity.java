/*
 * Base activity built on LocalizationActivity that installs a crash handler to restart the app and
 * offers a static helper turning a server or network error description into a localized message.
 * getStringTransactionError lowercases the description, checks it against a fixed set of HTTP
 * codes plus the phrase "too many requests", and resolves matches through getErrorCodeString.
 * Unmatched or blank text, or an unknown error type, ends in the generic error_on_fail string.
 */
package th.co.valrobex.smkall.customactivity;

import android.content.Context;
import android.os.Bundle;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;

@SuppressWarnings("ALL")
public class MainApplicationActivity extends LocalizationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler each time a subclass is created, so the most
        // recently created activity is the one the handler finishes.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));
    }

    /**
     * errorType selects the source: 0 prefers the caller's resultDescOther text, 1 is a server
     * response, 2 a request failure. It must not be null, because comparing it with an int unboxes
     * it. Example: ("429", null, 1, ctx) returns error_429, and ("Too Many Requests", null, 2,
     * ctx) lowercases to "too many requests" and returns the same.
     */
    public static String getStringTransactionError(String resultDesc, String resultDescOther, Integer errorType, Context context){
        String stringResultDesc = "";
        // A null description is treated as empty, which skips every mapping and lands on the final
        // fallback.
        String lowerCaseResultDesc = resultDesc == null ? "" : resultDesc.toLowerCase();
        if (errorType == 0) {
            if (!StringUtils.isBlank(lowerCaseResultDesc)) {
                // With type 0, resultDescOther wins only when resultDesc is also non-blank; a
                // blank resultDesc ignores it.
                if (!StringUtils.isBlank(resultDescOther)) {
                    stringResultDesc = resultDescOther;
                } else {
                    switch (lowerCaseResultDesc) {
                        case "200":
                        case "401":
                        case "403":
                        case "404":
                        case "400":
                        case "500":
                        case "429":
                        case "too many requests":
                        case "405":
                            stringResultDesc = getErrorCodeString(lowerCaseResultDesc, context);
                            break;
                        default:
                            stringResultDesc = context.getResources().getString(R.string.error_on_fail);
                    }
                }
            }
        } else if (errorType == 1) {
            // Integer errorType is only for server error
            if (!StringUtils.isBlank(lowerCaseResultDesc)) {
                switch (lowerCaseResultDesc) {
                    case "200":
                    case "401":
                    case "403":
                    case "404":
                    case "400":
                    case "500":
                    case "429":
                    case "too many requests":
                    case "405":
                        stringResultDesc = getErrorCodeString(lowerCaseResultDesc, context);
                        break;
                    default:
                        stringResultDesc = context.getResources().getString(R.string.error_on_fail);
                }
            }
        } else if (errorType == 2) {
            // Integer errorType is only for Failure
            if (!StringUtils.isBlank(lowerCaseResultDesc)) {
                switch (lowerCaseResultDesc) {
                    case "200":
                    case "401":
                    case "403":
                    case "404":
                    case "400":
                    case "500":
                    case "429":
                    case "too many requests":
                    case "405":
                        stringResultDesc = getErrorCodeString(lowerCaseResultDesc, context);
                        break;
                    default:
                        stringResultDesc = context.getResources().getString(R.string.error_on_fail);
                }
            }
        } if (StringUtils.isBlank(stringResultDesc)) {
            stringResultDesc = context.getResources().getString(R.string.error_on_fail);
        }
        return stringResultDesc;
    }

    /**
     * Expects resultKey already lowercased; "429" and "too many requests" share one message, and
     * the default is reached only by keys outside the callers' case lists.
     */
    private static String getErrorCodeString(String resultKey, Context context) {
        String errorString = "";
        switch (resultKey) {
            case "200":
                errorString = context.getResources().getString(R.string.error_200);
                break;
            case "401":
                errorString = context.getResources().getString(R.string.error_401);
                break;
            case "403":
                errorString = context.getResources().getString(R.string.error_403);
                break;
            case "404":
                errorString = context.getResources().getString(R.string.error_404);
                break;
            case "400":
                errorString = context.getResources().getString(R.string.error_400);
                break;
            case "500":
                errorString = context.getResources().getString(R.string.error_500);
                break;
            case "429":
            case "too many requests":
                errorString = context.getResources().getString(R.string.error_429);
                break;
            case "405":
                errorString = context.getResources().getString(R.string.error_405);
                break;
            default:
                errorString = context.getResources().getString(R.string.error_on_fail);
        }
        return errorString;
    }

}
