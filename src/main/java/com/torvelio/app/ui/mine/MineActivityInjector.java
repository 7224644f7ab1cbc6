package com.torvelio.app.ui.mine;

public interface MineActivityInjector {
  /**
   * inject() casts the object returned by generatedComponent() to this type.
   */
  void injectMineActivity(MineActivity Activity);
}
