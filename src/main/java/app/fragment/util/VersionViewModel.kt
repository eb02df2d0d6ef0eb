package app.fragment.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.cs.randomnumber.manager.AppConfig
import com.gartano.base.bean.AppVersionBean
import com.gartano.base.bean.Rest

class VersionViewModel : ViewModel() {
    /**
     * Identity map. Values from AppConfig.updateLiveData pass through only while this LiveData has
     * active observers.
     */
    var versionInfo: LiveData<Rest<AppVersionBean>> =
        Transformations.map(AppConfig.updateLiveData) { it }
}
