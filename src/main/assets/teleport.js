// Stand-in for the peer engine's own script (teleport.js), which the vendor serves and
// com.dorsaren.sdk.ScriptUpdater downloads; the real script is outside this code.
// It loads nothing from peers: every segment comes from the CDN through the SDK's local proxy.
(function () {
    window.teleport = { peers: 0, version: "stand-in" };
})();
