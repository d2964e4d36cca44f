/*
 * Renders the extra HUD panels: keystrokes, potion effects, item counts, armor durability,
 * biome/light/time, targeted block info and ping/TPS/server address. Each panel is tied to an
 * InftyQolHud.HudElement. A static table maps each element to its option module, key prefix,
 * default screen fractions and one mutable HudPlacement; placement() refreshes that placement from
 * stored options and placementChanged() writes it back. metrics() and draw() dispatch per element
 * and draw in panel-local coordinates starting at 0,0, so the caller positions and scales the
 * context. Options are read from InftyExtras on every call, so changed settings apply on the next
 * frame.
 */
package com.zalrevo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class InftyExtraHud {
    /**
     * PAD is the inner margin used by every panel; MAX_EFFECTS caps how many potion rows are
     * listed.
     */
    private static final int PAD = 5; private static final int MAX_EFFECTS = 8;
    private static final Identifier HOTBAR = Identifier.withDefaultNamespace("hud/hotbar");
    /**
     * Filled once by the static initializer. An element counts as "extra" exactly when it has an
     * entry here.
     */
    private static final Map<InftyQolHud.HudElement, Layout> LAYOUTS = new EnumMap<>(InftyQolHud.HudElement.class);
    /**
     * Shared TPS sampling state. Long.MIN_VALUE marks "no baseline yet", and the estimate starts
     * at 20 until real samples arrive.
     */
    private static long lastTpsSampleAt; private static long lastGameTime = Long.MIN_VALUE; private static double estimatedTps = 20.0;

    /**
     * Panel size in GUI pixels before placement scale is applied.
     */
    public record Metrics(int width,int height){}
    private record Layout(String module,String keyPrefix,float defaultX,float defaultY,HudPlacement placement){
        // Prefixed keys are camel-cased, e.g. "head" + "x" -> "headX"
        String key(String base){ if(keyPrefix.isEmpty()) return base; return keyPrefix+Character.toUpperCase(base.charAt(0))+base.substring(1); }
    }

    static {
        // Defaults are fractions of the screen, so 0.02 and 0.68 put the panel 2% from the left
        // and 68% down.
        layout(InftyQolHud.HudElement.KEYSTROKES,"Keystrokes HUD",.02f,.68f);
        layout(InftyQolHud.HudElement.POTION_EFFECTS,"Potion Effects HUD",.82f,.04f);
        layout(InftyQolHud.HudElement.ITEM_COUNTER,"Item Counter",.50f,.84f);
        layout(InftyQolHud.HudElement.ARMOR_STATUS,"Armor Status",.02f,.43f);
        // The four split armor pieces share the "Armor Status" module and separate their keys by
        // prefix, so head uses headX/headY/headScale.
        layout(InftyQolHud.HudElement.ARMOR_HEAD,"Armor Status","head",.02f,.43f);
        layout(InftyQolHud.HudElement.ARMOR_CHEST,"Armor Status","chest",.02f,.51f);
        layout(InftyQolHud.HudElement.ARMOR_LEGS,"Armor Status","legs",.02f,.59f);
        layout(InftyQolHud.HudElement.ARMOR_FEET,"Armor Status","feet",.02f,.67f);
        layout(InftyQolHud.HudElement.BIOME_LIGHT,"Biome / Light HUD",.02f,.10f);
        layout(InftyQolHud.HudElement.BLOCK_INFO,"Block Information",.50f,.08f);
        layout(InftyQolHud.HudElement.PING_SERVER,"Ping / Server HUD",.82f,.80f);
    }

    private InftyExtraHud(){}
    /**
     * Elements without a layout belong to another HUD and are rejected by placement() and
     * metrics().
     */
    public static boolean isExtra(InftyQolHud.HudElement e){ return LAYOUTS.containsKey(e); }
    private static boolean isArmorPiece(InftyQolHud.HudElement e){ return e==InftyQolHud.HudElement.ARMOR_HEAD||e==InftyQolHud.HudElement.ARMOR_CHEST||e==InftyQolHud.HudElement.ARMOR_LEGS||e==InftyQolHud.HudElement.ARMOR_FEET; }
    /**
     * splitPieces switches between the single armor panel and the four per-slot panels, so only
     * one of those two modes is enabled at a time. Any element is off when its module is disabled.
     */
    public static boolean isEnabled(InftyQolHud.HudElement e){ Layout l=LAYOUTS.get(e); if(l==null||!InftyExtras.isEnabled(l.module)) return false; boolean split=optionBool("Armor Status","splitPieces",false); if(e==InftyQolHud.HudElement.ARMOR_STATUS) return !split; if(isArmorPiece(e)) return split; return true; }
    /**
     * Re-reads x, y and scale each call and clamps them (positions 0..1, scale 0.5..2.5), mutating
     * and returning the shared HudPlacement. Edits made by the caller therefore live in that
     * object until placementChanged() persists them.
     */
    public static HudPlacement placement(InftyQolHud.HudElement e){ Layout l=LAYOUTS.get(e); if(l==null) throw new IllegalArgumentException("Not an extra HUD element: "+e); l.placement.x=clamp(optionFloat(l.module,l.key("x"),l.placement.x),0f,1f); l.placement.y=clamp(optionFloat(l.module,l.key("y"),l.placement.y),0f,1f); l.placement.scale=clamp(optionFloat(l.module,l.key("scale"),l.placement.scale),.5f,2.5f); return l.placement; }
    /**
     * Persists the current in-memory placement under the element's prefixed keys; a null layout is
     * ignored.
     */
    public static void placementChanged(InftyQolHud.HudElement e){ Layout l=LAYOUTS.get(e); if(l==null) return; optionFloat(l.module,l.key("x"),l.placement.x,true); optionFloat(l.module,l.key("y"),l.placement.y,true); optionFloat(l.module,l.key("scale"),l.placement.scale,true); }
    /**
     * Restores the default fractions and scale 1, then saves them immediately.
     */
    public static void resetPlacement(InftyQolHud.HudElement e){ Layout l=LAYOUTS.get(e); if(l==null) return; l.placement.reset(l.defaultX,l.defaultY,1f); placementChanged(e); }

    /**
     * Keystrokes height 63 includes the CPS row, which ends at 43+17=60 plus a 3-pixel margin.
     * Without it, the A/S/D row ends at 23+18=41, giving 43.
     */
    public static Metrics metrics(Minecraft mc,InftyQolHud.HudElement e,boolean preview){ return switch(e){ case KEYSTROKES -> new Metrics(76,optionBool("Keystrokes HUD","showCps",true)?63:43); case POTION_EFFECTS -> potionMetrics(mc,preview); case ITEM_COUNTER -> itemCounterMetrics(mc,preview); case ARMOR_STATUS -> armorStatusMetrics(mc); case ARMOR_HEAD,ARMOR_CHEST,ARMOR_LEGS,ARMOR_FEET -> armorPieceMetrics(); case BIOME_LIGHT -> textMetrics(mc,biomeLightLines(mc)); case BLOCK_INFO -> textMetrics(mc,blockInfoLines(mc,preview)); case PING_SERVER -> textMetrics(mc,pingServerLines(mc)); default -> throw new IllegalArgumentException("Not an extra HUD element: "+e); }; }
    /**
     * Each branch must match its metrics() case so the background fits the content; elements
     * outside the table draw nothing.
     */
    public static void draw(GuiGraphicsExtractor g,Minecraft mc,InftyQolHud.HudElement e,boolean preview){ switch(e){ case KEYSTROKES -> drawKeystrokes(g,mc); case POTION_EFFECTS -> drawPotions(g,mc,preview); case ITEM_COUNTER -> drawItemCounter(g,mc,preview); case ARMOR_STATUS -> drawArmorStatus(g,mc,preview); case ARMOR_HEAD,ARMOR_CHEST,ARMOR_LEGS,ARMOR_FEET -> drawArmorPiece(g,mc,e,preview); case BIOME_LIGHT -> drawTextPanel(g,mc,"Biome / Light HUD",biomeLightLines(mc)); case BLOCK_INFO -> drawTextPanel(g,mc,"Block Information",blockInfoLines(mc,preview)); case PING_SERVER -> drawTextPanel(g,mc,"Ping / Server HUD",pingServerLines(mc)); default -> {} } }

    /**
     * Keys are 20 wide at x=6, 28 and 50, so the last ends at 70 inside the 76-pixel panel.
     * compact shrinks key height to 16 but keeps the same panel size. With labels off the four
     * movement keys draw blank.
     */
    private static void drawKeystrokes(GuiGraphicsExtractor g,Minecraft mc){ boolean cps=optionBool("Keystrokes HUD","showCps",true), compact=optionBool("Keystrokes HUD","compact",false), labels=labels("Keystrokes HUD"); Metrics m=new Metrics(76,cps?63:43); background(g,"Keystrokes HUD",m); int h=compact?16:18; drawKey(g,mc,labels?"W":"",28,3,20,h,mc.options.keyUp.isDown()); drawKey(g,mc,labels?"A":"",6,23,20,h,mc.options.keyLeft.isDown()); drawKey(g,mc,labels?"S":"",28,23,20,h,mc.options.keyDown.isDown()); drawKey(g,mc,labels?"D":"",50,23,20,h,mc.options.keyRight.isDown()); if(cps){ drawKey(g,mc,"L "+InftyCpsTracker.leftCps(),6,43,31,17,mc.options.keyAttack.isDown()); drawKey(g,mc,"R "+InftyCpsTracker.rightCps(),39,43,31,17,mc.options.keyUse.isDown()); } }
    /**
     * A held key inverts fill and text colors. The label is vertically centered but never closer
     * than 2 pixels to the top; with h=18 and a 9-pixel line, y is offset by 4.
     */
    private static void drawKey(GuiGraphicsExtractor g,Minecraft mc,String s,int x,int y,int w,int h,boolean down){ g.fill(x,y,x+w,y+h,down?0xD0E8E9ED:0x9A111317); outline(g,x,y,w,h,down?0xFFE8E9ED:0xFF454950); g.centeredText(mc.font,Component.literal(s),x+w/2,y+Math.max(2,(h-mc.font.lineHeight)/2),down?0xFF111317:0xFFE8E9ED); }

    /**
     * Each row is 20 pixels. The width is at least 90 and grows to text width plus 30, leaving
     * room for the 22-pixel icon offset. With no effects the size follows the placeholder or "No
     * active effects" line.
     */
    private static Metrics potionMetrics(Minecraft mc,boolean preview){ List<MobEffectInstance> e=potionEffects(mc); if(e.isEmpty()) return textMetrics(mc,List.of(preview?"Speed II  1:24":"No active effects")); int w=90; for(MobEffectInstance ins:e) w=Math.max(w,mc.font.width(effectText(ins))+30); return new Metrics(w+PAD,PAD*2+e.size()*20); }
    /**
     * Outside preview an empty list hides the panel entirely. In preview a fixed sample line
     * stands in for real effects.
     */
    private static void drawPotions(GuiGraphicsExtractor g,Minecraft mc,boolean preview){ List<MobEffectInstance> e=potionEffects(mc); if(e.isEmpty()&&!preview) return; Metrics m=potionMetrics(mc,preview); background(g,"Potion Effects HUD",m); if(e.isEmpty()){ if(preview) text(g,mc,"Speed II  1:24",PAD,PAD,0xFFE8E9ED,"Potion Effects HUD"); return; } boolean icons=optionBool("Potion Effects HUD","showIcons",true); for(int i=0;i<e.size();i++){ MobEffectInstance ins=e.get(i); int y=PAD+i*20,tx=PAD; if(icons){ g.blitSprite(RenderPipelines.GUI_TEXTURED,Hud.getMobEffectSprite(ins.getEffect()),PAD,y,18,18); tx+=22; } text(g,mc,effectText(ins),tx,y+5,0xFFE8E9ED,"Potion Effects HUD"); } }
    /**
     * Copies the active effects so filtering does not touch the player's collection, drops effects
     * whose icon is hidden, sorts them by MobEffectInstance's natural order, and keeps the first
     * eight in a fresh list.
     */
    private static List<MobEffectInstance> potionEffects(Minecraft mc){ List<MobEffectInstance> e=new ArrayList<>(mc.player.getActiveEffects()); e.removeIf(i->!i.showIcon()); e.sort(Comparator.naturalOrder()); return e.size()>MAX_EFFECTS?new ArrayList<>(e.subList(0,MAX_EFFECTS)):e; }
    /**
     * Amplifier 0 adds no numeral and amplifier 1 adds "II". With labels off only the duration
     * remains, without a leading separator, so an example output is "Speed II  1:24" or just
     * "1:24".
     */
    private static String effectText(MobEffectInstance e){ String n=labels("Potion Effects HUD")?e.getEffect().value().getDisplayName().getString():""; if(!n.isEmpty()&&e.getAmplifier()>0) n+=" "+roman(e.getAmplifier()+1); if(optionBool("Potion Effects HUD","showDuration",true)) n+=(n.isEmpty()?"":"  ")+MobEffectUtil.formatDuration(e,1.0f,20f).getString(); return n; }

    /**
     * With names, items stack vertically at 20 pixels each and the width is at least 70 or name
     * width plus 42. Otherwise items sit in a 27-pixel row, at least one slot wide; three items
     * give 10+81=91 by 27.
     */
    private static Metrics itemCounterMetrics(Minecraft mc,boolean preview){ List<CountedItem> items=countedItems(mc,preview); boolean name=optionBool("Item Counter","showName",false); if(name){ int w=70; for(CountedItem i:items) w=Math.max(w,mc.font.width(i.stack.getHoverName())+42); return new Metrics(w,PAD*2+items.size()*20); } return new Metrics(PAD*2+Math.max(1,items.size())*27,27); }
    /**
     * In icon-only mode the count is centered under the 16-pixel item at x+13. In name mode the
     * name is always shown and the count follows it after two spaces.
     */
    private static void drawItemCounter(GuiGraphicsExtractor g,Minecraft mc,boolean preview){ List<CountedItem> items=countedItems(mc,preview); if(items.isEmpty()&&!preview) return; Metrics m=itemCounterMetrics(mc,preview); background(g,"Item Counter",m); boolean name=optionBool("Item Counter","showName",false); for(int i=0;i<items.size();i++){ CountedItem item=items.get(i); int x=name?PAD:PAD+i*27,y=name?PAD+i*20:PAD; g.item(item.stack,x,y); String count=labels("Item Counter")?Integer.toString(item.count):""; if(name){ if(!count.isEmpty()) count=item.stack.getHoverName().getString()+"  "+count; else count=item.stack.getHoverName().getString(); text(g,mc,count,x+21,y+5,0xFFE8E9ED,"Item Counter"); } else if(!count.isEmpty()) g.text(mc.font,Component.literal(count),x+13-mc.font.width(count)/2,y+13,0xFFE8E9ED,true); } }

    /**
     * Sums each of the eight tracked items over non-equipment inventory stacks and, if enabled,
     * the offhand. In preview, absent items still appear with a sample count of 3. The selected
     * hotbar item is appended unless it is already tracked, using its own total from
     * inventoryCount.
     */
    private static List<CountedItem> countedItems(Minecraft mc,boolean preview){ Item[] tracked={Items.TOTEM_OF_UNDYING,Items.ENDER_PEARL,Items.FIREWORK_ROCKET,Items.GOLDEN_APPLE,Items.ENCHANTED_GOLDEN_APPLE,Items.ARROW,Items.SPECTRAL_ARROW,Items.TIPPED_ARROW}; List<CountedItem> out=new ArrayList<>(tracked.length); for(Item item:tracked){ int count=0; for(ItemStack s:mc.player.getInventory().getNonEquipmentItems()) if(!s.isEmpty()&&s.getItem()==item) count+=s.getCount(); if(optionBool("Item Counter","includeOffhand",true)&&mc.player.getOffhandItem().getItem()==item) count+=mc.player.getOffhandItem().getCount(); if(count>0||preview) out.add(new CountedItem(new ItemStack(item),count>0?count:3)); } ItemStack selected=mc.player.getInventory().getSelectedItem(); if(!selected.isEmpty()&&out.stream().noneMatch(i->i.stack.getItem()==selected.getItem())) out.add(new CountedItem(selected.copy(),inventoryCount(mc,selected.getItem()))); return out; }
    /**
     * Uses the same counting rule as countedItems, so the appended selected item is totaled
     * consistently with the tracked ones.
     */
    private static int inventoryCount(Minecraft mc,Item item){ int c=0; for(ItemStack s:mc.player.getInventory().getNonEquipmentItems()) if(!s.isEmpty()&&s.getItem()==item) c+=s.getCount(); if(optionBool("Item Counter","includeOffhand",true)&&mc.player.getOffhandItem().getItem()==item) c+=mc.player.getOffhandItem().getCount(); return c; }

    /**
     * Horizontal layout fits four 20-pixel slots in a row, with 10 extra height for the percent
     * row. Vertical layout spaces slots 24 apart, and percent text adds 34 to the width.
     */
    private static Metrics armorStatusMetrics(Minecraft mc){ boolean h=optionBool("Armor Status","horizontal",true),pct=optionBool("Armor Status","showPercent",true); if(h) return new Metrics(92,32+(pct?10:0)); return new Metrics(34+(pct?34:0),106); }
    /**
     * A single slot, widened by 34 when percent text is shown.
     */
    private static Metrics armorPieceMetrics(){ boolean pct=optionBool("Armor Status","showPercent",true); return new Metrics(32+(pct?34:0),32); }
    /**
     * Horizontally one connected four-slot hotbar strip is drawn behind all pieces; vertically
     * each piece gets its own slot sprite. Items are inset 3 pixels to sit inside the 22-pixel
     * slot. An empty slot shows "--" only in preview.
     */
    private static void drawArmorStatus(GuiGraphicsExtractor g,Minecraft mc,boolean preview){ Metrics m=armorStatusMetrics(mc); background(g,"Armor Status",m); boolean h=optionBool("Armor Status","horizontal",true),pct=optionBool("Armor Status","showPercent",true),bg=optionBool("Armor Status","slotBackground",true); if(bg&&h) drawConnectedHotbar(g,PAD,PAD); EquipmentSlot[] slots={EquipmentSlot.HEAD,EquipmentSlot.CHEST,EquipmentSlot.LEGS,EquipmentSlot.FEET}; for(int i=0;i<4;i++){ ItemStack s=mc.player.getItemBySlot(slots[i]); int x=PAD+(h?i*20:0),y=PAD+(h?0:i*24); if(bg&&!h) hotbarSlot(g,x,y); if(!s.isEmpty()) g.item(s,x+3,y+3); if(pct){ String v=s.isEmpty()?(preview?"--":""):durability(s); int c=durabilityColor(s); if(h) g.centeredText(mc.font,Component.literal(v),x+12,y+24,c); else text(g,mc,v,x+28,y+7,c,"Armor Status"); } } }
    /**
     * Maps the element to its equipment slot and reuses the vertical-layout offsets for the item
     * and text.
     */
    private static void drawArmorPiece(GuiGraphicsExtractor g,Minecraft mc,InftyQolHud.HudElement e,boolean preview){ Metrics m=armorPieceMetrics(); background(g,"Armor Status",m); EquipmentSlot slot=switch(e){ case ARMOR_HEAD->EquipmentSlot.HEAD; case ARMOR_CHEST->EquipmentSlot.CHEST; case ARMOR_LEGS->EquipmentSlot.LEGS; case ARMOR_FEET->EquipmentSlot.FEET; default->throw new IllegalArgumentException("Not an armor piece: "+e); }; ItemStack s=mc.player.getItemBySlot(slot); if(optionBool("Armor Status","slotBackground",true)) hotbarSlot(g,PAD,PAD); if(!s.isEmpty()) g.item(s,PAD+3,PAD+3); if(optionBool("Armor Status","showPercent",true)){ String v=s.isEmpty()?(preview?"--":""):durability(s); text(g,mc,v,PAD+28,PAD+7,durabilityColor(s),"Armor Status"); } }

    /**
     * One slot: middle width 21 plus the 1-pixel edge gives a 22-pixel square.
     */
    private static void hotbarSlot(GuiGraphicsExtractor g,int x,int y){ drawHotbarSegment(g,x,y,1); }
    /**
     * Four slots: the first 81 columns of the 182-wide sprite, then its last column at x+81.
     */
    private static void drawConnectedHotbar(GuiGraphicsExtractor g,int x,int y){ drawHotbarSegment(g,x,y,4); }
    // Left part of the vanilla hotbar sprite plus its one-pixel right edge
    private static void drawHotbarSegment(GuiGraphicsExtractor g,int x,int y,int slots){ int middle=1+Math.max(1,slots)*20; g.blitSprite(RenderPipelines.GUI_TEXTURED,HOTBAR,182,22,0,0,x,y,middle,22); g.blitSprite(RenderPipelines.GUI_TEXTURED,HOTBAR,182,22,181,0,x+middle,y,1,22); }

    /**
     * The time of day is taken modulo 24000 ticks per day, and tick 0 is shown as 06:00. For example,
     * day=13500 gives h=(13+6)%24=19 and m=500*60/1000=30, so "19:30". floorMod keeps a negative
     * time of day inside 0..23999.
     */
    private static List<String> biomeLightLines(Minecraft mc){ List<String> out=new ArrayList<>(3); BlockPos pos=mc.player.blockPosition(); if(optionBool("Biome / Light HUD","showBiome",true)){ String name=mc.level.getBiome(pos).unwrapKey().map(k->prettify(k.identifier().getPath())).orElse("Unknown"); out.add((labels("Biome / Light HUD")?"Biome  ":"")+name); } if(optionBool("Biome / Light HUD","showLight",true)){ int light=mc.level.getLightEngine().getRawBrightness(pos,0); out.add((labels("Biome / Light HUD")?"Light  ":"")+light); } if(optionBool("Biome / Light HUD","showTime",true)){ long day=Math.floorMod(mc.level.getLevelData().getDayTime(),24000L); int h=(int)((day/1000L+6L)%24L); int m=(int)((day%1000L)*60L/1000L); out.add((labels("Biome / Light HUD")?"Time  ":"")+String.format(Locale.ROOT,"%02d:%02d",h,m)); } return out.isEmpty()?List.of("Biome / Light"):out; }
    /**
     * Hardness below zero is shown as "Unbreakable"; otherwise it has one decimal, so 3 becomes
     * "3.0". With nothing targeted, preview shows a sample block.
     */
    private static List<String> blockInfoLines(Minecraft mc,boolean preview){ if(!(mc.hitResult instanceof BlockHitResult hit)||hit.getType()!=HitResult.Type.BLOCK) return preview?List.of("Diamond Ore","Hardness  3.0"):List.of("No block targeted"); BlockPos pos=hit.getBlockPos(); BlockState state=mc.level.getBlockState(pos); List<String> out=new ArrayList<>(3); out.add(state.getBlock().getName().getString()); if(optionBool("Block Information","showId",false)) out.add(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString()); float hardness=state.getDestroySpeed(mc.level,pos); out.add((labels("Block Information")?"Hardness  ":"")+(hardness<0?"Unbreakable":decimal(hardness,1))); if(optionBool("Block Information","showPosition",false)) out.add(pos.getX()+", "+pos.getY()+", "+pos.getZ()); return out; }
    /**
     * Latency comes from the player's own list entry when connected, then the saved server entry,
     * else 0, and negatives are clamped. The TPS estimate advances whenever this is built, and
     * both metrics() and draw() build it.
     */
    private static List<String> pingServerLines(Minecraft mc){ updateTpsEstimate(mc); int ping=0; PlayerInfo own=mc.getConnection()==null||mc.player==null?null:mc.getConnection().getPlayerInfo(mc.player.getUUID()); if(own!=null) ping=Math.max(0,own.getLatency()); else if(mc.getCurrentServer()!=null) ping=(int)Math.max(0,mc.getCurrentServer().ping); List<String> out=new ArrayList<>(3); out.add((labels("Ping / Server HUD")?"Ping  ":"")+ping+" ms"); if(optionBool("Ping / Server HUD","showTps",true)) out.add((labels("Ping / Server HUD")?"TPS~  ":"")+decimal(estimatedTps,1)); if(optionBool("Ping / Server HUD","showAddress",true)){ String address=mc.getCurrentServer()==null?"Singleplayer":mc.getCurrentServer().ip; out.add(address); } return out; }
    // Estimates TPS from game-time progress over wall-clock time, smoothed exponentially
    private static void updateTpsEstimate(Minecraft mc){ long now=System.nanoTime(); long tick=mc.level.getLevelData().getGameTime(); if(lastGameTime==Long.MIN_VALUE){ lastGameTime=tick; lastTpsSampleAt=now; return; } long ticks=tick-lastGameTime; long nanos=now-lastTpsSampleAt; if(ticks>=10L&&nanos>0L){ double sample=Math.min(20.0,ticks*1_000_000_000d/nanos); estimatedTps=estimatedTps*.72+sample*.28; lastGameTime=tick; lastTpsSampleAt=now; } else if(ticks<0) { lastGameTime=tick; lastTpsSampleAt=now; } }

    /**
     * Lines stack at the font's line height starting at PAD.
     */
    private static void drawTextPanel(GuiGraphicsExtractor g,Minecraft mc,String module,List<String> lines){ Metrics m=textMetrics(mc,lines); background(g,module,m); for(int i=0;i<lines.size();i++) text(g,mc,lines.get(i),PAD,PAD+i*mc.font.lineHeight,0xFFE8E9ED,module); }
    /**
     * Width is at least 1 and height at least one line, so an empty list still yields a box. With
     * a 9-pixel line, three lines give height 10+27=37.
     */
    private static Metrics textMetrics(Minecraft mc,List<String> lines){ int w=1; for(String s:lines) w=Math.max(w,mc.font.width(s)); return new Metrics(w+PAD*2,PAD*2+Math.max(1,lines.size())*mc.font.lineHeight); }
    /**
     * Background defaults to on except for Armor Status. The outline's alpha follows opacity at
     * 72% but is capped at 42%: opacity 0.5 gives 0.36, which is alpha 92.
     */
    private static void background(GuiGraphicsExtractor g,String module,Metrics m){ if(!optionBool(module,"background",!"Armor Status".equals(module))) return; float op=clamp(optionFloat(module,"opacity",.50f),0f,1f); g.fill(0,0,m.width,m.height,alpha(0xFF050608,op)); outline(g,0,0,m.width,m.height,alpha(0xFF454950,Math.min(.42f,op*.72f))); }
    /**
     * Text shadow is a per-module option that defaults to on.
     */
    private static void text(GuiGraphicsExtractor g,Minecraft mc,String s,int x,int y,int color,String module){ g.text(mc.font,Component.literal(s),x,y,color,optionBool(module,"shadow",true)); }
    private static void slot(GuiGraphicsExtractor g,int x,int y,int w,int h){ g.fill(x,y,x+w,y+h,0xFF101216); outline(g,x,y,w,h,0xFF454950); }
    /**
     * Draws four 1-pixel edges inside the given rectangle, not around it.
     */
    private static void outline(GuiGraphicsExtractor g,int x,int y,int w,int h,int c){ g.fill(x,y,x+w,y+1,c); g.fill(x,y+h-1,x+w,y+h,c); g.fill(x,y,x+1,y+h,c); g.fill(x+w-1,y,x+w,y+h,c); }
    /**
     * Percentage remaining rounded to whole numbers: max 250 with damage 50 gives 200*100/250 =
     * "80%". Undamageable items give "--".
     */
    private static String durability(ItemStack s){ if(!s.isEmpty()&&s.isDamageableItem()&&s.getMaxDamage()>0) return Math.max(0,Math.round((s.getMaxDamage()-s.getDamageValue())*100f/s.getMaxDamage()))+"%"; return "--"; }
    /**
     * Red at or below 40% of the threshold, amber at or below the threshold, else light. With the
     * default 0.25, 0.2 remaining is amber and 0.08 is red. The threshold is clamped to 0.01..1.
     */
    private static int durabilityColor(ItemStack s){ if(s.isEmpty()||!s.isDamageableItem()||s.getMaxDamage()<=0) return 0xFFA6A9B0; float p=(float)(s.getMaxDamage()-s.getDamageValue())/s.getMaxDamage(); float thr=clamp(optionFloat("Armor Status","threshold",.25f),.01f,1f); return p<=thr*.4f?0xFFFF6D78:p<=thr?0xFFFFC45A:0xFFE8E9ED; }
    /**
     * Treats hyphens like underscores and capitalizes each word, so "dark_forest" becomes "Dark
     * Forest"; empty parts from repeated separators are skipped.
     */
    private static String prettify(String v){ String[] parts=v.replace('-','_').split("_"); StringBuilder out=new StringBuilder(); for(String p:parts) if(!p.isEmpty()){ if(!out.isEmpty()) out.append(' '); out.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1)); } return out.toString(); }
    /**
     * Numerals cover 1 to 5; larger levels fall back to digits, so 6 gives "6".
     */
    private static String roman(int n){ return switch(n){case 1->"I";case 2->"II";case 3->"III";case 4->"IV";case 5->"V";default->Integer.toString(n);}; }
    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the user's locale.
     */
    private static String decimal(double v,int digits){ return String.format(Locale.ROOT,"%."+digits+"f",v); }
    /**
     * Labels default to shown for every module.
     */
    private static boolean labels(String module){ return optionBool(module,"labels",true); }
    /**
     * Unprefixed keys are plain x, y and scale.
     */
    private static void layout(InftyQolHud.HudElement e,String module,float x,float y){ layout(e,module,"",x,y); }
    /**
     * Builds the same camel-cased keys as Layout.key and seeds the placement from stored options
     * at class load, falling back to the defaults and scale 1.
     */
    private static void layout(InftyQolHud.HudElement element,String module,String keyPrefix,float defaultX,float defaultY){ String prefix=keyPrefix==null||keyPrefix.isEmpty()?"":keyPrefix; String keyX=prefix.isEmpty()?"x":prefix+"X", keyY=prefix.isEmpty()?"y":prefix+"Y", keyScale=prefix.isEmpty()?"scale":prefix+"Scale"; float x=clamp(optionFloat(module,keyX,defaultX),0f,1f), y=clamp(optionFloat(module,keyY,defaultY),0f,1f), s=clamp(optionFloat(module,keyScale,1f),.5f,2.5f); LAYOUTS.put(element,new Layout(module,prefix,defaultX,defaultY,new HudPlacement(x,y,s))); }
    private static boolean optionBool(String m,String k,boolean d){ return InftyExtras.getBoolean(m,k,d); }
    private static float optionFloat(String m,String k,float d){ return InftyExtras.getFloat(m,k,d); }
    /**
     * Writes only when the flag is true; the three callers in placementChanged pass true.
     */
    private static void optionFloat(String m,String k,float v,boolean write){ if(!write) return; InftyExtras.setFloat(m,k,v); }
    /**
     * Scales the color's existing alpha and keeps RGB: 0xFF050608 at 0.5 gives alpha
     * round(127.5)=128, so 0x80050608.
     */
    private static int alpha(int c,float p){ int a=c>>>24; int na=Math.round(a*clamp(p,0f,1f)); return (na<<24)|(c&0x00FFFFFF); }
    /**
     * Bounds a value to lo..hi; used for every option read from storage.
     */
    private static float clamp(float v,float lo,float hi){ return Math.max(lo,Math.min(hi,v)); }

    /**
     * The stack is a display icon only; the count is tracked separately from its stack size.
     */
    private record CountedItem(ItemStack stack,int count){}
}
