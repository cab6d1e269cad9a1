package databinding

/** activity_d's binding base lives in app.binding4 under this name. */
typealias DownloadTabsBinding = app.binding4.DownloadTabsBinding
