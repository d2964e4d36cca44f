/*
 * Keeps the on/off flag of each built-in module and one settings object for each configurable
 * module, all as process-wide static state. Every public setter stores its flag and calls
 * InftyConfig.markDirty, and a few also reset dependent state in other classes. restore is the
 * bulk load path: it writes all the flags and copies into the settings objects without any of
 * those side effects. The flags are volatile, so a write on one thread is seen by later reads on
 * another.
 */
package com.zalrevo;

public final class InftyModules {
  /**
   * Settings objects are final and never replaced; restore copies into them, so a reference
   * obtained from an accessor such as nametags() remains the live object after a reload.
   */
  private static final NametagSettings NAMETAGS = new NametagSettings();
  private static final HealthIndicatorSettings HEALTH_INDICATOR = new HealthIndicatorSettings();
  private static final CrosshairSettings CROSSHAIR = new CrosshairSettings();
  private static final AttackIndicatorSettings ATTACK_INDICATOR = new AttackIndicatorSettings();
  private static final NoFogSettings NO_FOG = new NoFogSettings();
  private static final BloomSettings BLOOM = new BloomSettings();
  private static final HitboxSettings HITBOXES = new HitboxSettings();
  private static final BlockOutlineSettings BLOCK_OUTLINE = new BlockOutlineSettings();
  private static final CoordinatesHudSettings COORDINATES_HUD = new CoordinatesHudSettings();
  private static final FpsHudSettings FPS_HUD = new FpsHudSettings();
  private static final InventoryHudSettings INVENTORY_HUD = new InventoryHudSettings();
  private static final CpsHudSettings CPS_HUD = new CpsHudSettings();
  private static final DurabilityHudSettings DURABILITY_HUD = new DurabilityHudSettings();
  private static final InventoryHighlightsSettings INVENTORY_HIGHLIGHTS = new InventoryHighlightsSettings();
  private static final FirstPersonBodySettings FIRST_PERSON_BODY = new FirstPersonBodySettings();
  /**
   * One flag per module; the getters return these directly, and only the setters and restore write
   * them.
   */
  private static volatile boolean nametagsEnabled;
  private static volatile boolean healthIndicatorEnabled;
  private static volatile boolean crosshairEnabled;
  private static volatile boolean attackIndicatorEnabled;
  private static volatile boolean fullbrightEnabled;
  private static volatile boolean nvgEnabled = true;
  private static volatile boolean firstPersonBodyEnabled;
  private static volatile boolean bloomEnabled;
  private static volatile boolean noFogEnabled;
  private static volatile boolean hitboxesEnabled;
  private static volatile boolean blockOutlineEnabled;
  private static volatile boolean autoSprintEnabled;
  private static volatile boolean toggleSneakEnabled;
  /**
   * Whether sneak is currently latched, kept apart from whether the toggle feature is on;
   * setToggleSneakEnabled(false) and restore both force it to false whenever the feature is off.
   */
  private static volatile boolean toggleSneakActive;
  private static volatile boolean coordinatesHudEnabled;
  private static volatile boolean fpsHudEnabled;
  private static volatile boolean inventoryHudEnabled;
  private static volatile boolean cpsHudEnabled;
  private static volatile boolean durabilityWarningEnabled;
  private static volatile boolean immortalityEnabled;
  private static volatile boolean inventoryHighlightsEnabled;

  private InftyModules() {
  }

  public static boolean isNametagsEnabled() {
    return nametagsEnabled;
  }

  /**
   * Like most setters here, it writes the flag even when the value is unchanged and marks the
   * config dirty every time.
   */
  public static void setNametagsEnabled(boolean enabled) {
    nametagsEnabled = enabled;
    // InftyNametags state is shared with the health indicator, so it is reset only once both are
    // off: turning nametags off while the health indicator is on leaves it alone.
    if (!enabled && !healthIndicatorEnabled) {
      InftyNametags.reset();
    }
    InftyConfig.markDirty();
  }

  public static NametagSettings nametags() {
    return NAMETAGS;
  }

  public static boolean isHealthIndicatorEnabled() {
    return healthIndicatorEnabled;
  }

  public static void setHealthIndicatorEnabled(boolean enabled) {
    healthIndicatorEnabled = enabled;
    // The same shared rule from the other side: the reset happens only once nametags are also off.
    if (!enabled && !nametagsEnabled) {
      InftyNametags.reset();
    }
    InftyConfig.markDirty();
  }

  public static HealthIndicatorSettings healthIndicator() {
    return HEALTH_INDICATOR;
  }

  public static boolean isCrosshairEnabled() {
    return crosshairEnabled;
  }

  public static void setCrosshairEnabled(boolean enabled) {
    // Plain setters such as this one do nothing beyond the dirty mark; only the nametags, health
    // indicator, toggle sneak and CPS HUD setters touch other state.
    crosshairEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static CrosshairSettings crosshair() {
    return CROSSHAIR;
  }

  public static boolean isAttackIndicatorEnabled() {
    return attackIndicatorEnabled;
  }

  public static void setAttackIndicatorEnabled(boolean enabled) {
    attackIndicatorEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static AttackIndicatorSettings attackIndicator() {
    return ATTACK_INDICATOR;
  }

  public static boolean isFullbrightEnabled() {
    return fullbrightEnabled;
  }

  public static void setFullbrightEnabled(boolean enabled) {
    fullbrightEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static boolean isNvgEnabled() {
    return nvgEnabled;
  }

  /**
   * nvgEnabled starts true, so a fresh state has it on until restore or this setter turns it off.
   */
  public static void setNvgEnabled(boolean enabled) {
    nvgEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static boolean isFirstPersonBodyEnabled() {
    return firstPersonBodyEnabled;
  }

  public static void setFirstPersonBodyEnabled(boolean enabled) {
    firstPersonBodyEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static FirstPersonBodySettings firstPersonBody() {
    return FIRST_PERSON_BODY;
  }

  public static boolean isBloomEnabled() {
    return bloomEnabled;
  }

  public static void setBloomEnabled(boolean enabled) {
    bloomEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static BloomSettings bloom() {
    return BLOOM;
  }

  public static boolean isNoFogEnabled() {
    return noFogEnabled;
  }

  public static void setNoFogEnabled(boolean enabled) {
    noFogEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static NoFogSettings noFog() {
    return NO_FOG;
  }

  public static boolean isHitboxesEnabled() {
    return hitboxesEnabled;
  }

  public static void setHitboxesEnabled(boolean enabled) {
    hitboxesEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static HitboxSettings hitboxes() {
    return HITBOXES;
  }

  public static boolean isBlockOutlineEnabled() {
    return blockOutlineEnabled;
  }

  public static void setBlockOutlineEnabled(boolean enabled) {
    blockOutlineEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static BlockOutlineSettings blockOutline() {
    return BLOCK_OUTLINE;
  }

  public static boolean isAutoSprintEnabled() {
    return autoSprintEnabled;
  }

  public static void setAutoSprintEnabled(boolean enabled) {
    autoSprintEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static boolean isToggleSneakEnabled() {
    return toggleSneakEnabled;
  }

  public static void setToggleSneakEnabled(boolean enabled) {
    toggleSneakEnabled = enabled;
    // Disabling the feature drops any latched sneak so it cannot stay held while off; enabling it
    // does not latch it.
    if (!enabled) {
      toggleSneakActive = false;
    }
    InftyConfig.markDirty();
  }

  /**
   * The latch is saved as well: setToggleSneakActive marks the config dirty, and restore reads it
   * back only while the feature is on.
   */
  public static boolean isToggleSneakActive() {
    return toggleSneakActive;
  }

  public static void setToggleSneakActive(boolean active) {
    // Writes and marks dirty only on an actual change, so repeated calls with the same value do
    // nothing.
    if (toggleSneakActive == active) {
      return;
    }
    toggleSneakActive = active;
    InftyConfig.markDirty();
  }

  public static boolean isCoordinatesHudEnabled() {
    return coordinatesHudEnabled;
  }

  public static void setCoordinatesHudEnabled(boolean enabled) {
    coordinatesHudEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static CoordinatesHudSettings coordinatesHud() {
    return COORDINATES_HUD;
  }

  public static boolean isFpsHudEnabled() {
    return fpsHudEnabled;
  }

  public static void setFpsHudEnabled(boolean enabled) {
    fpsHudEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static FpsHudSettings fpsHud() {
    return FPS_HUD;
  }

  public static boolean isInventoryHudEnabled() {
    return inventoryHudEnabled;
  }

  public static void setInventoryHudEnabled(boolean enabled) {
    inventoryHudEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static InventoryHudSettings inventoryHud() {
    return INVENTORY_HUD;
  }

  public static boolean isCpsHudEnabled() {
    return cpsHudEnabled;
  }

  public static void setCpsHudEnabled(boolean enabled) {
    cpsHudEnabled = enabled;
    // Resets InftyCpsTracker only when disabling; enabling leaves the tracker as it is.
    if (!enabled) {
      InftyCpsTracker.reset();
    }
    InftyConfig.markDirty();
  }

  public static CpsHudSettings cpsHud() {
    return CPS_HUD;
  }

  public static boolean isDurabilityWarningEnabled() {
    return durabilityWarningEnabled;
  }

  public static void setDurabilityWarningEnabled(boolean enabled) {
    durabilityWarningEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static DurabilityHudSettings durabilityHud() {
    return DURABILITY_HUD;
  }

  /**
   * Immortality has a flag but no settings object.
   */
  public static boolean isImmortalityEnabled() {
    return immortalityEnabled;
  }

  public static boolean isInventoryHighlightsEnabled() {
    return inventoryHighlightsEnabled;
  }

  public static void setInventoryHighlightsEnabled(boolean enabled) {
    inventoryHighlightsEnabled = enabled;
    InftyConfig.markDirty();
  }

  public static InventoryHighlightsSettings inventoryHighlights() {
    return INVENTORY_HIGHLIGHTS;
  }

  /**
   * Sits apart from its getter but behaves like the other plain setters: it writes the flag, then
   * marks the config dirty.
   */
  public static void setImmortalityEnabled(boolean enabled) {
    immortalityEnabled = enabled;
    InftyConfig.markDirty();
  }

  /**
   * Loads a full saved state in one call. The parameters are positional and their order differs
   * from the field order; for example nvg and firstPersonBody come after durabilityHudSettings, so
   * a caller must pass them in exactly this order. Unlike the setters, nothing here calls
   * markDirty, InftyNametags.reset or InftyCpsTracker.reset.
   */
  static void restore(boolean nametags, boolean healthIndicator, boolean crosshair, boolean attackIndicator,
      boolean fullbright,
      boolean bloom, boolean noFog, boolean hitboxes, boolean blockOutline, boolean autoSprint, boolean toggleSneak,
      boolean toggleSneakActive, boolean coordinatesHud, boolean fpsHud, boolean durabilityWarning,
      boolean inventoryHud, boolean cpsHud, boolean immortality, NametagSettings nametagSettings,
      HealthIndicatorSettings healthIndicatorSettings, CrosshairSettings crosshairSettings,
      AttackIndicatorSettings attackIndicatorSettings,
      NoFogSettings noFogSettings,
      BloomSettings bloomSettings, HitboxSettings hitboxSettings, BlockOutlineSettings blockOutlineSettings,
      CoordinatesHudSettings coordinatesHudSettings, FpsHudSettings fpsHudSettings,
      InventoryHudSettings inventoryHudSettings, CpsHudSettings cpsHudSettings,
      DurabilityHudSettings durabilityHudSettings, boolean inventoryHighlights, boolean nvg,
      boolean firstPersonBody,
      InventoryHighlightsSettings inventoryHighlightsSettings, FirstPersonBodySettings firstPersonBodySettings) {
    // The flags are written one at a time, so a reader on another thread may briefly see some old
    // and some new values; volatile orders each field on its own, not the group.
    nametagsEnabled = nametags;
    healthIndicatorEnabled = healthIndicator;
    crosshairEnabled = crosshair;
    attackIndicatorEnabled = attackIndicator;
    fullbrightEnabled = fullbright;
    bloomEnabled = bloom;
    noFogEnabled = noFog;
    hitboxesEnabled = hitboxes;
    blockOutlineEnabled = blockOutline;
    autoSprintEnabled = autoSprint;
    toggleSneakEnabled = toggleSneak;
    // The class name is needed because the parameter shadows the field. The AND keeps the latch
    // off when the restored feature is off, so (false, true) restores false.
    InftyModules.toggleSneakActive = toggleSneak && toggleSneakActive;
    coordinatesHudEnabled = coordinatesHud;
    fpsHudEnabled = fpsHud;
    durabilityWarningEnabled = durabilityWarning;
    inventoryHudEnabled = inventoryHud;
    cpsHudEnabled = cpsHud;
    immortalityEnabled = immortality;
    inventoryHighlightsEnabled = inventoryHighlights;
    nvgEnabled = nvg;
    firstPersonBodyEnabled = firstPersonBody;
    // Settings are copied only after every flag is set, and each copyFrom receives its argument
    // exactly as passed in.
    NAMETAGS.copyFrom(nametagSettings);
    HEALTH_INDICATOR.copyFrom(healthIndicatorSettings);
    CROSSHAIR.copyFrom(crosshairSettings);
    ATTACK_INDICATOR.copyFrom(attackIndicatorSettings);
    NO_FOG.copyFrom(noFogSettings);
    BLOOM.copyFrom(bloomSettings);
    HITBOXES.copyFrom(hitboxSettings);
    BLOCK_OUTLINE.copyFrom(blockOutlineSettings);
    COORDINATES_HUD.copyFrom(coordinatesHudSettings);
    FPS_HUD.copyFrom(fpsHudSettings);
    INVENTORY_HUD.copyFrom(inventoryHudSettings);
    CPS_HUD.copyFrom(cpsHudSettings);
    DURABILITY_HUD.copyFrom(durabilityHudSettings);
    INVENTORY_HIGHLIGHTS.copyFrom(inventoryHighlightsSettings);
    FIRST_PERSON_BODY.copyFrom(firstPersonBodySettings);
  }
}
