/*
 * Declares the single call that supplies the dependencies of a CertificatesActivity.
 */
package injectors;

import com.app.dornetia.app_details.activities.CertificatesActivity;

public interface CertificatesActivityInjector {
    void injectCertificatesActivity(CertificatesActivity activity);
}
