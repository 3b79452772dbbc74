package app.backup.export;

import com.app.dornetia.app_details.AppDetailActivity;

public interface AppDetailHandler {
    void handle(AppDetailActivity activity);
}
