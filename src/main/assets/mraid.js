/*
 * MRAID 2.0 for the engage ad web view, served by AdWebViewClient when the ad page asks for
 * http://android_cache_lib/mraid.js. Native -> page: window.mraidbridge (AdSizeSource, MraidPropertyTracker);
 * page -> native: mraid://<command>?<params> (DeepLinkHandler) and the AdformNativeJs interface (JsBridge).
 */
(function () {
    var props = {state: 'loading', placementType: 'unknown', viewable: false, useCustomClose: false};
    var orientation = {allowOrientationChange: true, forceOrientation: 'none'};
    var listeners = {};

    function fire(event, args) {
        (listeners[event] || []).slice().forEach(function (listener) {
            listener.apply(null, args || []);
        });
    }

    function call(command, params) {
        var query = [];
        for (var key in params || {}) {
            query.push(encodeURIComponent(key) + '=' + encodeURIComponent(params[key]));
        }
        window.location.href = 'mraid://' + command + (query.length ? '?' + query.join('&') : '');
    }

    function unsupported(action) {
        return function () {
            fire('error', ['not supported by an interstitial', action]);
        };
    }

    window.mraidbridge = {
        fireReadyEvent: function () {
            fire('ready');
        },
        fireChangeEvent: function (changes) {
            for (var key in changes) {
                props[key] = changes[key];
                if (key === 'state') fire('stateChange', [changes[key]]);
                if (key === 'viewable') fire('viewableChange', [changes[key]]);
                if (key === 'size') fire('sizeChange', [changes[key].width, changes[key].height]);
                AdformNativeJs.configurationPreset(key);
            }
        },
        fireErrorEvent: function (message, action) {
            fire('error', [message, action]);
        },
        nativeCallComplete: function (command) {
        },
        setLocation: function (lat, lon) {
            props.location = {lat: lat, lon: lon, type: 1};
        }
    };

    window.mraid = {
        getVersion: function () { return '2.0'; },
        getState: function () { return props.state; },
        getPlacementType: function () { return props.placementType; },
        isViewable: function () { return props.viewable; },
        getMaxSize: function () { return props.maxSize; },
        getScreenSize: function () { return props.screenSize; },
        getCurrentPosition: function () { return props.currentPosition; },
        getDefaultPosition: function () { return props.defaultPosition; },
        getLocation: function () { return props.location || -1; },
        supports: function (feature) { return !!(props.supports || {})[feature]; },
        addEventListener: function (event, listener) {
            (listeners[event] = listeners[event] || []).push(listener);
        },
        removeEventListener: function (event, listener) {
            var list = listeners[event] || [];
            listeners[event] = listener ? list.filter(function (l) { return l !== listener; }) : [];
        },
        open: function (url) { call('open', {url: url}); },
        close: function () { call('close'); },
        useCustomClose: function (flag) { call('useCustomClose', {shouldUseCustomClose: !!flag}); },
        getOrientationProperties: function () { return orientation; },
        setOrientationProperties: function (properties) {
            for (var key in properties) orientation[key] = properties[key];
            call('setOrientationProperties', orientation);
        },
        expand: unsupported('expand'),
        resize: unsupported('resize')
    };
})();
