package unnamed

/**
 * The inspection lambda is built only while debug inspection is enabled.
 */
fun Modifier.withZIndex(z: Float) =
    then(ZIndexModifier(z, if (DebugInspection.isEnabled()) {
        { info: InspectionInfo ->
            info.name = "zIndex"
            info.value = z
        }
    } else DebugInspection.noInfo()))
